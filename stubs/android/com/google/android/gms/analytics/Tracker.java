/*
 * Stand-in for the Tracker of Google's play-services-analytics, which no registry here serves.
 * send logs the hit with the screen name that was set, instead of sending it anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        // This only logs the hit; the library queues it for dispatch.
        Log.i("Analytics", trackingId + " hit: " + screenName + " " + params);
    }
}
