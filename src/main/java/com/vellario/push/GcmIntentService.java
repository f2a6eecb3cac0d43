/*
 * Handles incoming push intents on a worker thread. onHandleIntent reads the GCM message type and
 * passes the extras of non-empty send-error, deleted and regular messages to sendNotification,
 * then calls GcmBroadcastReceiver.completeWakefulIntent. sendNotification fills in missing keys,
 * then switches on the numeric "type" extra. Depending on the type, it builds the tap target,
 * writes to the database or shared preferences, or posts text to the handler created in onCreate.
 * Unless a branch sets skipNotification, it then posts a notification under a fresh id.
 */
package com.vellario.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.obmerix.DatabaseConnectorForHandler;
import com.obmerix.MainActivity;
import com.obmerix.R;
import com.obmerix.TipsnewWay;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
	/**
	 * Incremented before each notify, so each notification gets a new id (the first is 2) and none
	 * replaces an earlier one; being static, the count is shared by every instance in the process.
	 */
	public static int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	private InterstitialAd interstitialAds = null;

	public static final String TAG = "GCM Demo";
	String mTitle;
	TaskStackBuilder stackBuilder;
	Handler mHandler;
	 private static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	 SharedPreferences pref ;
	 SharedPreferences.Editor edit;
	 
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, which runs on the main thread, so runnables posted from
		// onHandleIntent's worker thread run on the main thread.
		mHandler = new Handler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// Intents with empty extras are ignored, but completeWakefulIntent below still runs for
		// them.
		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR // has errors
					.equals(messageType)) {

				sendNotification(extras);

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED // has deleted
					.equals(messageType)) {

				sendNotification(extras);

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE // regular
					.equals(messageType)) {

				sendNotification(extras);

				Log.i(TAG, "Received: " + extras);
			}
		}
		// Reached on every path through this method, after all handling is done.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	/**
	 * Set by the type branches to suppress the notification; it is a field that outlives one
	 * message, so each call resets it first.
	 */
	boolean skipNotification = false;
	private void sendNotification(Bundle msg) {
		skipNotification = false;
		Log.e("BUNDLE", msg.toString());
		// Defaults keep the later getString calls non-null: a missing type becomes "1" and other
		// missing keys become "-", so a bundle holding only a message gets title "-" and the type
		// 1 handling. This changes the intent's own extras bundle.
		if(msg.getString("title") == null){
			msg.putString("title", "-");
		}
		if(msg.getString("message") == null){
			msg.putString("message", "-");
		}
		if(msg.getString("link") == null){
			msg.putString("link", "-");
		}
		if(msg.getString("emotion") == null){
			msg.putString("emotion", "-");
		}
		if(msg.getString("type") == null){
			msg.putString("type", "1");
		}
		
		 pref = 
		            PreferenceManager.getDefaultSharedPreferences(this);
		 	edit = pref.edit();
		 	
		PendingIntent contentIntent = null;
		Intent backIntent = new Intent(getApplicationContext(),
				MainActivity.class);
		 backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The "type" extra selects what the push message does
		switch (Integer.parseInt(msg.getString("type"))) {
		// Type 4 only posts the title to the main-thread handler and shows no notification.
		case 4:
			skipNotification = true;
				mHandler.post(new DisplayToast(msg.getString("title")));
					break;
		// Type 3 opens CustomeWebView carrying every extra of the message, link included.
		case 3:
			 backIntent = new Intent(getApplicationContext(),
					CustomeWebView.class);
			 backIntent.putExtras(msg);
			stackBuilder = TaskStackBuilder.create(this);
			stackBuilder.addNextIntent(backIntent);
			contentIntent = stackBuilder.getPendingIntent(0,
					PendingIntent.FLAG_UPDATE_CURRENT);
			
			break;
		case 2:
			// Empty title or message stores nothing; with emotion "**" it deletes rows titled "**"
			// silently, otherwise a notification with no content intent is shown.
			if(msg.getString("title").equals("") || msg.getString("message").equals("")){
				
				if(msg.getString("emotion").equals("**")){
					skipNotification = true;
					DatabaseConnectorForHandler.deleteByTitle("**", this);	
				}	
			}else{

				// The table is created before the title and message are stored; title "**" stores
				// silently, a non-empty emotion (including the default "-") routes the tap to
				// TipsnewWay, and an empty one routes it to MainActivity.
				DatabaseConnectorForHandler.createTable(this);
				DatabaseConnectorForHandler.entryONdb(msg.getString("title"), msg.getString("message"), this);
			
				
				if(msg.getString("title").equals("**")){
					skipNotification = true;
					
				}else{
					if(!msg.getString("emotion").equals("")){
						backIntent = new Intent(getApplicationContext(),
								TipsnewWay.class);
						stackBuilder = TaskStackBuilder.create(this);
						stackBuilder.addNextIntent(backIntent);
						contentIntent = stackBuilder.getPendingIntent(0,
								PendingIntent.FLAG_UPDATE_CURRENT);
					}else{
						backIntent = new Intent(getApplicationContext(),
								MainActivity.class);
						stackBuilder = TaskStackBuilder.create(this);
						stackBuilder.addNextIntent(backIntent);
						contentIntent = stackBuilder.getPendingIntent(0,
								PendingIntent.FLAG_UPDATE_CURRENT);
						
					}
				}
			}
				break;
		case 1:
			backIntent = new Intent(getApplicationContext(),
					MainActivity.class);
			stackBuilder = TaskStackBuilder.create(this);
			stackBuilder.addNextIntent(backIntent);
			contentIntent = stackBuilder.getPendingIntent(0,
					PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		// Type 5 saves the message as a default preference under the title as key, with no
		// notification.
		case 5:
			skipNotification = true;
			pref.edit().putString(msg.getString("title"), msg.getString("message")).commit();
			break;
		}

		// Types not listed in the switch still reach here with contentIntent null.
		if(!skipNotification){
			
			mNotificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
			// The content text joins title and message with no separator, so "Hi" and "there" give
			// "Hithere".
			mBuilder.setSmallIcon(R.drawable.logoo).setContentTitle(msg.getString("title"))
			.setStyle(new NotificationCompat.BigTextStyle()
	                .bigText(msg.getString("message")))
		.setAutoCancel(true)
.setContentText(msg.getString("title").concat(msg.getString("message")));
			// Between them the two checks attach contentIntent for every type, so a tap follows
			// whatever the branch built.
			if(Integer.parseInt(msg.getString("type"))!=1){
				mBuilder.setContentIntent(contentIntent);
			}
			if(Integer.parseInt(msg.getString("type"))==1){
				Log.e("hi", "call");
					 mBuilder.setContentIntent(contentIntent);
			}
			// DEFAULT_ALL turns on the default sound, vibration and lights.
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			mNotificationManager.notify(++NOTIFICATION_ID, mBuilder.build());
		}
	}
	/**
	 * Posted for type 4; run only writes the text to the error log, on the handler's thread.
	 */
	private class DisplayToast implements Runnable {
		String mText;

		public DisplayToast(String text) {
			mText = text;
		}

		public void run() {
			Log.e("hi_yes_all", mText);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any foreground notification as the service ends.
		stopForeground(true);
	}

}
