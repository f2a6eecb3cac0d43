/*
 * Home screen activity. On create it loads a banner and wires three buttons; each click starts its
 * screen, loads a fresh interstitial that shows itself once loaded, and sends a new-session
 * analytics hit. It also starts a background task that registers with GCM and posts the id to the
 * backend. All clicks share the single interstitialAds field, and every onCreate, including one
 * after recreation, registers again.
 */
package com.obmerix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.vellario.push.GCM_Config;

import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Home screen: one button each for the tips menu, the pushed tips and the feed. On start it
 * registers the app for push messages.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Null until the first button click; each click replaces it with a new ad, so an earlier ad
	 * still loading is no longer reachable from here.
	 */
	private InterstitialAd interstitialAds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		open(R.id.button1, Tipstricks.class);
		open(R.id.button2, TipsnewWay.class);
		open(R.id.button3, Accountsummery.class);

		// Runs in an AsyncTask because register and the HTTP post block; any failure there is only
		// logged, so the screen never waits on it.
		new RegisterTask().execute();
	}

	/**
	 * Binds one button to a target activity. The hit's screen name is the appid string directly
	 * followed by the button's current label, and the hit starts a new session.
	 */
	private void open(int id, final Class<?> screen) {
		final Button button = findViewById(id);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainActivity.this, screen));
				loadInterstitial();

				// The cast requires the manifest's application class to be AnalyticsSampleApp, or
				// this throws ClassCastException on click.
				Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				t.setScreenName(getResources().getString(R.string.appid) + button.getText().toString());
				t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
			}
		});
	}

	/**
	 * Builds a new InterstitialAd on every call and shows it from onAdLoaded, so no separate call
	 * is needed to display it once loading completes.
	 */
	private void loadInterstitial() {
		AdRequest adr = new AdRequest.Builder().build();
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		interstitialAds.setAdUnitId(getResources().getString(R.string.in4));
		interstitialAds.loadAd(adr);
	}

	public void displayInterstitial() {
		// The isLoaded guard keeps show from being called on an ad that has not finished loading.
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}
	}

	/**
	 * Registers with GCM and posts the registration id with GCM_Config.APP_TYPE to the backend.
	 */
	private class RegisterTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// For example, a regId of com.obmerix:S becomes the body
			// regId=com.obmerix%3AS&appType= followed by the encoded APP_TYPE, since URLEncoder
			// escapes the colon.
			try {
				String regId = GoogleCloudMessaging.getInstance(MainActivity.this).register(GCM_Config.SENDER_ID);
				String data = URLEncoder.encode("regId", "UTF-8") + "=" + URLEncoder.encode(regId, "UTF-8")
						+ "&" + URLEncoder.encode("appType", "UTF-8") + "=" + URLEncoder.encode(GCM_Config.APP_TYPE, "UTF-8");

				URLConnection conn = new URL(GCM_Config.BASE_URL + GCM_Config.REGISTRATION_URL).openConnection();
				// With an HTTP URL, enabling output turns the request into a POST carrying the
				// form body.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(data);
				wr.flush();
				// Asking for the input stream is what sends the buffered request and waits for the
				// reply; the reply body itself is ignored.
				conn.getInputStream().close();
			} catch (Exception ex) {
				// This also catches an error status, because getInputStream throws an IOException
				// for those; nothing retries.
				Log.e("GCM", "registration failed", ex);
			}
			return null;
		}
	}
}
