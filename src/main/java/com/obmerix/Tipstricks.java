/*
 * Shows a menu of tip buttons: five numbered tip buttons and a most button each open Detailstips,
 * with the button label under "id" and a text resource under "data". The share, rate and exit
 * buttons behave like those in TipsnewWay. onCreate sets the layout, loads four banner ads through
 * Bannerload, then binds every button. Each listener first checks isNetworkAvailable; online it
 * starts its action, calls loadInterstitial and sends an analytics hit, and offline it only shows
 * a toast, so no tip opens without a connection. loadInterstitial and displayInterstitial share
 * the interstitialAds field, and the ad listener shows the ad once it has loaded.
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
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Tipstricks extends AppCompatActivity {

    /**
     * Bound in onCreate to ids whose numbers do not follow the names: firstTipButton is button8,
     * secondTipButton to fifthTipButton are button1 to button4, and share, rate and exit are
     * button5 to button7.
     */
    Button firstTipButton, secondTipButton, thirdTipButton, fourthTipButton, fifthTipButton,
            shareButton, rateButton, exitButton, most;
    /**
     * Overwritten on each loadInterstitial call; displayInterstitial reads whichever instance was
     * created last.
     */
    private InterstitialAd interstitialAds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipsmain);
        // Shows the up arrow; its click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after setContentView, because its findViewById calls need the inflated layout.
        Bannerload();


        firstTipButton = findViewById(R.id.button8);
        secondTipButton = findViewById(R.id.button1);
        thirdTipButton = findViewById(R.id.button2);
        fourthTipButton = findViewById(R.id.button3);
        fifthTipButton = findViewById(R.id.button4);
        shareButton = findViewById(R.id.button5);
        rateButton = findViewById(R.id.button6);
        exitButton = findViewById(R.id.button7);
        most = findViewById(R.id.most);


        firstTipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The connectivity check guards even this local screen change, so without a
                // network the tip stays closed and only the toast appears.
                if (isNetworkAvailable(getApplicationContext())) {
                    Intent i = new Intent(Tipstricks.this, Detailstips.class);
                    // The visible label of the button is passed as "id" and the tip text from
                    // R.string.first as "data"; both keys are plain strings.
                    i.putExtra("id", firstTipButton.getText().toString());
                    i.putExtra("data", getResources().getString(R.string.first));

                    // Unlike the other tip buttons, this one sends the analytics hit before
                    // startActivity; both happen within the same click, so the hit is sent either
                    // way.
                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + firstTipButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());

                    startActivity(i);

                    // The interstitial is requested after the details screen starts; when it
                    // finishes loading, the listener shows it.
                    loadInterstitial();
                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        secondTipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext())) {
                    Intent i = new Intent(Tipstricks.this, Detailstips.class);
                    i.putExtra("id", secondTipButton.getText().toString());
                    // Same pattern as the first tip, with R.string.second as the text and the
                    // analytics hit sent after the screen starts.
                    i.putExtra("data", getResources().getString(R.string.second));
                    startActivity(i);

                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + secondTipButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());


                    loadInterstitial();
                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }


            }
        });
        thirdTipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext())) {

                    Intent i = new Intent(Tipstricks.this, Detailstips.class);
                    i.putExtra("id", thirdTipButton.getText().toString());
                    // The text comes from R.string.third; the order of loadInterstitial and
                    // tracking does not change what either sends.
                    i.putExtra("data", getResources().getString(R.string.third));
                    startActivity(i);
                    loadInterstitial();
                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + thirdTipButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());

                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        fourthTipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext())) {
                    Intent i = new Intent(Tipstricks.this, Detailstips.class);
                    i.putExtra("id", fourthTipButton.getText().toString());
                    // The text comes from R.string.forth.
                    i.putExtra("data", getResources().getString(R.string.forth));
                    startActivity(i);
                    loadInterstitial();
                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + fourthTipButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());

                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }


            }
        });

        fifthTipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext())) {
                    Intent i = new Intent(Tipstricks.this, Detailstips.class);
                    i.putExtra("id", fifthTipButton.getText().toString());
                    // The text comes from R.string.fifth.
                    i.putExtra("data", getResources().getString(R.string.fifth));
                    startActivity(i);
                    loadInterstitial();

                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + fifthTipButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }


            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext())) {
                    // A plain-text ACTION_SEND carries the share_title string as subject and
                    // share_body as body.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = getResources().getString(R.string.share_body);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_title));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // createChooser shows the app picker on each click; the interstitial request
                    // follows right after the chooser opens.
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    loadInterstitial();

                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + shareButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext())) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The market: URI needs an app that handles it. With none installed,
                    // the store does not open.
                    i.setData(Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // The failure is only logged, so the interstitial and analytics steps
                        // below still run.
                        e.printStackTrace();
                    }
                    loadInterstitial();

                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + rateButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());

                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext())) {

                    // finish() runs before loadInterstitial(), so the interstitial is requested
                    // while this activity is closing.
                    Tipstricks.this.finish();
                    loadInterstitial();
                    // finish() only schedules closing, so this hit is still built and sent.
                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + exitButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());


                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        most.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext())) {

                    Intent i = new Intent(Tipstricks.this, Detailstips.class);
                    i.putExtra("id", most.getText().toString());
                    // The most button follows the tip pattern, with R.string.mostimportant as the
                    // text and its own label as "id".
                    i.putExtra("data", getResources().getString(R.string.mostimportant));
                    startActivity(i);
                    loadInterstitial();
                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + most.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());


                }
                else
                {
                    Toast.makeText(Tipstricks.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void loadInterstitial() {

        AdRequest adr = new AdRequest.Builder().build();
        // A new InterstitialAd is built on each call, so every click starts its own request and
        // the field points at the newest one.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                // Shows the ad as soon as it has loaded, with no further user action.
                displayInterstitial();
            }
        });
        // The ad unit id must be set before loadAd; this screen reads R.string.in1, while
        // TipsnewWay reads R.string.in2.
        interstitialAds.setAdUnitId(getResources().getString(R.string.in1));
        interstitialAds.loadAd(adr);
    }
    /**
     * interstitialAds is null until loadInterstitial() has run. The isLoaded check stops
     * show() until an ad is ready.
     */
    public void displayInterstitial() {
        if (interstitialAds.isLoaded()) {
            interstitialAds.show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        // Up-arrow clicks behave like the back key and return true to mark the item handled; any
        // other id is left to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default: retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    public void Bannerload()
    {

        // Each of the four AdView ids must exist in activity_tipsmain; each view gets its own
        // AdRequest, so one failed load leaves the others untouched.
        AdView admost = findViewById(R.id.admost);
        AdRequest admostRequest = new AdRequest.Builder().build();
        admost.loadAd(admostRequest);

        AdView mAdView6 = findViewById(R.id.adView6);
        AdRequest adRequest6 = new AdRequest.Builder().build();
        mAdView6.loadAd(adRequest6);

        AdView mAdView7 = findViewById(R.id.adView7);
        AdRequest adRequest7 = new AdRequest.Builder().build();
        mAdView7.loadAd(adRequest7);

        AdView mAdView8 = findViewById(R.id.adView8);
        AdRequest adRequest8 = new AdRequest.Builder().build();
        mAdView8.loadAd(adRequest8);

    }

    public static boolean isNetworkAvailable(Context context){
        // Static so any Context can call it; it reads the system ConnectivityManager on every call
        // instead of caching it.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no default network exists, so the check below
        // returns false then and true only for a connected active network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
