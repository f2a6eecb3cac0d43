/*
 * Activity that builds a WebView in code, makes it the whole content view and loads the URL taken
 * from the intent's "link" extra.
 */
package com.vellario.push;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Opened from a type-3 push notification: shows the message's "link" in a WebView.
 */
public class CustomeWebView extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("link"));
	}
}
