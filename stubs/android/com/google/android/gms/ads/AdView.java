/*
 * Stand-in for the AdView of Google's play-services-ads, which no registry here serves. It shows a
 * plain grey box where a banner would be; there is no ad content.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
        // This only writes a log line; the library's AdView fetches and shows a banner.
        Log.i("Ads", "banner loaded");
    }
}
