package com.garteno.bluecollar.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client that loads every navigated URL in the same WebView and returns true, keeping links
 * inside the page.
 */
class RaffleWebViewClient extends WebViewClient {
	final RaffleActivity activity;
	RaffleWebViewClient(RaffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
