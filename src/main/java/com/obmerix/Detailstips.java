/*
 * Shows one tip, whose title and body arrive as the intent extras id and data, under three banner
 * ads. Its share, rate and exit buttons each act only when a network is connected, and otherwise
 * show a toast. After acting, each button starts loading an interstitial ad that displays itself
 * once loaded and sends an analytics hit named after the button's label. Share sends the title,
 * body and a download line as plain text through a chooser, rate opens the store page for this
 * package, and exit closes the screen.
 */
package com.obmerix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Detailstips extends AppCompatActivity {
	
	Button shareButton;
	Button rateButton;
	Button exitButton;
	private InterstitialAd interstitialAds = null;
	TextView titleView,dataView; 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailstips);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        shareButton=findViewById(R.id.button5);
        rateButton=findViewById(R.id.button6);
        exitButton=findViewById(R.id.button7);
    	// In this layout the title goes to textView2 and the body to textView1.
    	titleView=findViewById(R.id.textView2);
    	dataView=findViewById(R.id.textView1);
    	 Intent intent = getIntent();
    	 // The keys match those set by the list adapters; a missing extra gives null, which the
    	 // text view shows as empty.
    	 final String title = intent.getStringExtra("id");

    	 final String data = intent.getStringExtra("data");
    	 titleView.setText(title);
    	 dataView.setText(data);
    	 
    	 // Each of the three banners gets its own request.
    	 AdView mAdView6 = findViewById(R.id.adView6);
    	 AdRequest adRequest6 = new AdRequest.Builder().build();
    	 mAdView6.loadAd(adRequest6);
    	 
    	 AdView mAdView7 = findViewById(R.id.adView7);
    	 AdRequest adRequest7 = new AdRequest.Builder().build();
    	 mAdView7.loadAd(adRequest7);
    	 
    	 AdView mAdView8 = findViewById(R.id.adView8);
    	 AdRequest adRequest8 = new AdRequest.Builder().build();
    	 mAdView8.loadAd(adRequest8);
    	 
    	 shareButton.setOnClickListener(new View.OnClickListener() {

    		 				@Override
    		 				public void onClick(View arg0) {
    		 					if(isNetworkAvailable(getApplicationContext())==true){
    						      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    						      sharingIntent.setType("text/plain");
    						      // With title T and body B, the text is T, a newline, B, a
    						      // newline, then Get App From Here followed by the share_body
    						      // string.
    						      String shareBody = title+"\n"+data+"\n Get App From Here "+getResources().getString(R.string.share_body);
    						      sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.share_title));
    						      sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    						      startActivity(Intent.createChooser(sharingIntent, "Share via"));
    						      loadInterstitial();
    			        		  
    						        // getApplication must return an AnalyticsSampleApp or the cast
    						        // throws; the screen name is the appid string, then Details,
    						        // then the button label.
    						        Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
    						        t.setScreenName(getResources().getString(R.string.appid)+"Details "+shareButton.getText().toString());
    						        t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
    						        
    						      
    				             }
    		 				     else {
    				            	Toast.makeText(Detailstips.this,"Check Your Internet Connection", Toast.LENGTH_LONG).show();
    				            	
    				        }
    				

    		 		
    		 			}

    		 		});
    	 rateButton.setOnClickListener(new View.OnClickListener() {

 				@Override
 				public void onClick(View arg0) {
 					
 					if(isNetworkAvailable(getApplicationContext())==true){
 					
 						  Intent i = new Intent(Intent.ACTION_VIEW);
 							// The market scheme needs a store app to handle it; with none
 							// installed, startActivity throws ActivityNotFoundException.
 							i.setData(Uri.parse("market://details?id=" + getPackageName()));
 							try {
 								startActivity(i);
 							} catch (ActivityNotFoundException e) {
 								e.printStackTrace();
 							}
 							loadInterstitial();
 							 Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
 						        t.setScreenName(getResources().getString(R.string.appid)+"Details "+rateButton.getText().toString());
 						        t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
 		        		  		
 					
    					}else {
        					Toast.makeText(Detailstips.this,"Check Your Internet Connection", Toast.LENGTH_LONG).show();
        	        	
        	        	}

 				}

 			});
    	 exitButton.setOnClickListener(new View.OnClickListener() {

    		 				@Override
    		 				public void onClick(View arg0) {
    		 					if(isNetworkAvailable(getApplicationContext())==true){
    						    
    		 					// finish only asks the activity to close; the rest of this handler
    		 					// still runs before it goes away.
    		 					finish();
    		 					loadInterstitial();
    		 					 Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
          						        t.setScreenName(getResources().getString(R.string.appid)+"Details "+exitButton.getText().toString());
          						        t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
          						        
           		        		  		
    							}else {
        					Toast.makeText(Detailstips.this,"Check Your Internet Connection", Toast.LENGTH_LONG).show();
        	        	
        	        	}
    				

    		 		
    		 			}

    		 		});
		
		     
    	   
    }
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean ret = false;
	    switch (item.getItemId()) {
	        // The up arrow behaves as back, returning to the previous screen.
	        case android.R.id.home:
	           
	            onBackPressed();
	            ret = true;
	            break;
	        
	    
	        default:
	                ret = super.onOptionsItemSelected(item);
	    }
	    return ret;
	}
    
    
    /**
     * Replaces any earlier interstitial with a new one on unit in5. onAdLoaded shows it, so no
     * caller has to call displayInterstitial.
     */
    private void loadInterstitial() {
    	
    	  
    	  AdRequest adr= new AdRequest.Builder().build();
          interstitialAds = new InterstitialAd(this);
       
          interstitialAds.setAdListener(new AdListener() {
             @Override
             public void onAdLoaded() {
                 displayInterstitial();
             }
          });
          interstitialAds.setAdUnitId(getResources().getString(R.string.in5));
       
          interstitialAds.loadAd(adr);

     
     }
     
     
     
     /**
      * Shows the interstitial only if its load has completed.
      */
     public void displayInterstitial() {
    	    if (interstitialAds.isLoaded()) {
    	    	interstitialAds.show();
    	    }
    	}
     
     
     
     /**
      * Same check as Accountsummery.isNetworkAvailable: true only for a non-null active network
      * that reports connected.
      */
     public static boolean isNetworkAvailable(Context c) {
		   ConnectivityManager  connectivityManager = ( ConnectivityManager )c.getSystemService( Context.CONNECTIVITY_SERVICE );
		   NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();	   
		     return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		 
		   
		  }
  
}
