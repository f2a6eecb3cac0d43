/*
 * Shows a screen of tips read from a local database, along with share, rate and exit buttons,
 * banner ads and an interstitial ad. onCreate wires the three button listeners and starts the
 * banner requests. It then reads stored rows through DatabaseConnectorForHandler, splits each row
 * on strSeparator into two parts, and hands the resulting list to a Tipsdataadpter for the
 * ListView. Each button first checks connectivity with isNetworkAvailable; online it performs its
 * action, requests an interstitial and sends an analytics hit, and offline it only shows a toast.
 * The interstitialAds field is shared by loadInterstitial and displayInterstitial, which the ad
 * listener calls once loading finishes.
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class TipsnewWay extends AppCompatActivity {
    Button shareButton, rateButton, exitButton;
    /**
     * Rows shown by the list, filled once in onCreate with one entry per database row that splits
     * into at least two parts.
     */
    List<Accountsumdata> tips;
    private ListView lv;
    /**
     * Replaced by a new instance on every loadInterstitial call, so displayInterstitial acts on
     * the latest request.
     */
    private InterstitialAd interstitialAds = null;

    /**
     * Joins the two fields inside each stored row. String.split reads it as a regular expression,
     * but it holds no special characters, so it matches literally.
     */
    public static String strSeparator = "__,__";

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.tipsmain_new);
        // Shows the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shareButton = findViewById(R.id.button5);
        rateButton = findViewById(R.id.button6);
        exitButton = findViewById(R.id.button7);

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext()))
                {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = getResources().getString(R.string.share_body);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_title));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // createChooser shows the app picker on every click instead of going straight
                    // to a default handler.
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    loadInterstitial();

                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    // The screen name is the appid string followed by the button label, so each
                    // button reports as its own screen; setNewSession starts a fresh analytics
                    // session with this hit.
                    t.setScreenName(getResources().getString(R.string.appid) + shareButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());

                }
                else
                {
                    Toast.makeText(TipsnewWay.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext()))
                {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    loadInterstitial();

                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + rateButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());


                } else
                {
                    Toast.makeText(TipsnewWay.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isNetworkAvailable(getApplicationContext()))
                {

                    // loadInterstitial() requests an ad on this activity while finish() closes it.
                    loadInterstitial();
                    // finish() only schedules the activity to close, so the analytics lines below
                    // still run within this click.
                    TipsnewWay.this.finish();
                    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
                    t.setScreenName(getResources().getString(R.string.appid) + exitButton.getText().toString());
                    t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
                }
                else
                {
                    Toast.makeText(TipsnewWay.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Must follow setContentView, because Bannerload looks up its AdViews in that layout.
        Bannerload();
        final ScrollView scrollview = findViewById(R.id.scrollView1);

        lv = findViewById(R.id.listView1);
        tips = new ArrayList<Accountsumdata>();

        // Runs 600 ms later, after onCreate has returned and the list adapter is set, and moves
        // the outer ScrollView back to its top.
        scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 600);
        DatabaseConnectorForHandler.createTable(this);
        String[] handlers = DatabaseConnectorForHandler.getHandlerFromDb(this);
        for (int i = 0 ; i < handlers.length ; i++)
        {
            // Example: "Rent__,__Pay early" splits into ["Rent", "Pay early"], and arr[0] and
            // arr[1] become the two Accountsumdata arguments.
            String[] arr = handlers[i].split(strSeparator);
            // A row without the separator yields a one-element array, so arr[1] throws; the catch
            // logs it and skips only that row, keeping the rest of the list.
            try {
                tips.add( new Accountsumdata(arr[0], arr[1]) );

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        lv.setAdapter(new Tipsdataadpter(this, R.layout.rowitemtips, tips));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        // Up-arrow clicks behave like the back key and report the item as handled with true; any
        // other item id goes to the superclass.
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

        // Each of the four AdView ids must exist in the layout set in onCreate; each view gets its
        // own AdRequest and loads on its own.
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



    private void loadInterstitial() {

        AdRequest adr = new AdRequest.Builder().build();
        // A fresh InterstitialAd is built on each call, so several quick clicks start several
        // independent requests.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                // Shows the ad as soon as it arrives, with no further user action.
                displayInterstitial();
            }
        });
        // The ad unit id is set before loadAd; this screen reads R.string.in2, while Tipstricks
        // reads R.string.in1.
        interstitialAds.setAdUnitId(getResources().getString(R.string.in2));
        interstitialAds.loadAd(adr);

    }

    /**
     * interstitialAds stays null until loadInterstitial() has run. The isLoaded check keeps
     * show() from running before an ad is ready.
     */
    public void displayInterstitial() {
        if (interstitialAds.isLoaded()) {
            interstitialAds.show();
        }
    }

    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the check below
        // returns false in that case and true only for a connected active network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
