/*
 * Binds each Accountsumdata to a row showing its title and details. Tapping either text opens
 * Detailstips with the title under the key id and the details under data. It then starts loading
 * an interstitial ad that shows itself once loaded, and sends an analytics screen hit. The two
 * click listeners do the same thing.
 */
package com.obmerix;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

@SuppressWarnings("deprecation")
public class Accuntsumadpter extends ArrayAdapter<Accountsumdata> {
	
	
	Context context;
	/**
	 * The same list passed to super; getView indexes it directly.
	 */
	List<Accountsumdata> objects;
	
	private LayoutInflater inflater;
	 private int  resource;
	 
	 String type,path;
	 private InterstitialAd interstitialAds = null;
	 
	 
	

public Accuntsumadpter(Context ctx, int resourceId,
	    List<Accountsumdata> objects) {
	  super(ctx, resourceId, objects);
	  
	  resource = resourceId;
   inflater = LayoutInflater.from(ctx);
   context=ctx;
   this.objects = objects;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  
  // A new row is inflated on each call, without a parent, in place of the recycled view.
  convertView = inflater.inflate(resource, null);
  
  // objects is the same list handed to super, so position always matches the adapter's count.
  final Accountsumdata tip = objects.get(position);
  
  TextView titleView = convertView.findViewById(R.id.textView1);
  TextView detailsView = convertView.findViewById(R.id.textView2);
		 
 
  titleView.setText(tip.getTitle());
  detailsView.setText(tip.getDetails());
  
 
  // The tip is captured as final, so each listener opens the entry of its own row.
  titleView.setOnClickListener(new View.OnClickListener() 
  {
		 @Override	
		 public void onClick(View v) 
		 {
		
			     	Intent i = new Intent(getContext(),Detailstips.class);
				    i.putExtra("id",tip.getTitle());
				    i.putExtra("data",tip.getDetails());
				    context.startActivity(i);
				    loadInterstitial();
		           
				    // The application object must be an AnalyticsSampleApp or this cast throws
				    // ClassCastException; the screen name is the appid string followed by User
				    // Tips Clicks.
				    Tracker t = ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				    t.setScreenName(context.getResources().getString(R.string.appid)+"User Tips Clicks");
				    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
	
		
		 }});	
  // Same action as the title tap, so either half of the row opens the detail screen.
  detailsView.setOnClickListener(new View.OnClickListener() 
  {
		 @Override	
		 public void onClick(View v) 
		 {
		
			     	Intent i = new Intent(getContext(),Detailstips.class);
				    i.putExtra("id",tip.getTitle());
				    i.putExtra("data",tip.getDetails());
				    context.startActivity(i);
				    loadInterstitial();
		           
				    Tracker t = ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				    t.setScreenName(context.getResources().getString(R.string.appid)+"User Tips Clicks");
				    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
		 
			
		 
		 }});	
  
 
  return convertView;
 }
 
 /**
  * Both overrides only defer to ArrayAdapter, so the count is the size of objects.
  */
 public int getCount() {
  return super.getCount();
 }
 
 public int getPosition(Accountsumdata item) {
  return super.getPosition(item);
 }
 
 

 
 
 /**
  * Each call replaces interstitialAds with a new ad on unit in6. The listener calls
  * displayInterstitial as soon as loading finishes, so the ad appears without any further call.
  */
 private void loadInterstitial() {
	 
	  
	  AdRequest adr= new AdRequest.Builder().build();
      interstitialAds = new InterstitialAd(context);
   
      interstitialAds.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
             displayInterstitial();
         }
      });
      interstitialAds.setAdUnitId(context.getResources().getString(R.string.in6));
   
      interstitialAds.loadAd(adr);

 
 }
 
 
 
 /**
  * Shows the current interstitial only once it has loaded; an ad still loading is left alone.
  */
 public void displayInterstitial() {
	    if (interstitialAds.isLoaded()) {
	    	interstitialAds.show();
	    }
	}

}
