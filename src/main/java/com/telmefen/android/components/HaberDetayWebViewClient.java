package com.telmefen.android.components;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The story body's client: a tapped link opens in the app that handles it.
 */
public class HaberDetayWebViewClient extends WebViewClient {
	private Activity activity;

	public HaberDetayWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}
}
