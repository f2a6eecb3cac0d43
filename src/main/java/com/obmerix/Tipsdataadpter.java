/*
 * Binds each Accountsumdata to a row holding one button labelled with its title. Tapping the
 * button opens Detailstips with the title and details as the id and data extras. It then starts an
 * interstitial ad that shows itself when loaded, and sends an analytics hit. Entries whose title
 * is exactly ** are drawn instead as a row whose button is hidden and whose banner ad is shown and
 * loaded.
 */
package com.obmerix;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class Tipsdataadpter extends ArrayAdapter<Accountsumdata> {
	
	
	Context context;
	List<Accountsumdata> objects;
	
	private LayoutInflater inflater;
	 private int  resource;
	 
	 String type,path;
	 private InterstitialAd interstitialAds = null;
	 
	

public Tipsdataadpter(Context ctx, int resourceId,
	    List<Accountsumdata> objects) {
	  super(ctx, resourceId, objects);
	  
	  resource = resourceId;
   inflater = LayoutInflater.from(ctx);
   context=ctx;
   this.objects = objects;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  
  convertView = inflater.inflate(resource, null);
  
  // objects is the list given to super, so position always falls within it.
  final Accountsumdata tip = objects.get(position);
  
  final Button tipButton = convertView.findViewById(R.id.button1);
  
		 
  
 // "**" marks a slot that shows a banner ad instead of a tip
 if(!(tip.getTitle().equals("**")))
  {
 tipButton.setText(tip.getTitle());
  // A listener is attached only to real tips; placeholder rows get no click handling.
  tipButton.setOnClickListener(new View.OnClickListener() 
  {
		 @Override	
		 public void onClick(View v) 
		 {
		
			     	Intent i = new Intent(getContext(),Detailstips.class);
				    i.putExtra("id",tip.getTitle());
				    i.putExtra("data",tip.getDetails());
				    context.startActivity(i);
				    loadInterstitial();
		           
				    // The application object must be an AnalyticsSampleApp or this cast throws.
				    Tracker t = ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				    t.setScreenName(context.getResources().getString(R.string.appid)+"User Tips Clicks");
				    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
	
		
		 }});	
 } else {

	 tipButton.setVisibility(View.GONE);
	 
	    // The admost banner is made visible here and loaded with a fresh request each time the row
	    // is built.
	    AdView admost=convertView.findViewById(R.id.admost);
	admost.setVisibility(View.VISIBLE);
	 AdRequest admostRequest = new AdRequest.Builder().build();
	admost.loadAd(admostRequest);
	
  
 }
  
  
 
 
 
  // A new row is inflated on each call, so a hidden button or shown banner never carries over to
  // another position.
  return convertView;
 }
 
 public int getCount() {
  return super.getCount();
 }
 
 public int getPosition(Accountsumdata item) {
  return super.getPosition(item);
 }
 
 

 
 
 /**
  * Replaces the previous interstitial with a new one on unit in3 and shows it from onAdLoaded.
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
      interstitialAds.setAdUnitId(context.getResources().getString(R.string.in3));
   
      interstitialAds.loadAd(adr);

 
 }
 
 
 
 public void displayInterstitial() {
	    if (interstitialAds.isLoaded()) {
	    	interstitialAds.show();
	    }
	}

}
