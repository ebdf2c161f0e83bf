package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.Browser;

/**
 * Keeps page links inside the browser and tells the browser's load listener when a page has
 * finished loading.
 */
public class BrowserPageClient extends WebViewClient {
	final Browser browser;

	public BrowserPageClient(Browser browser) {
		this.browser = browser;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (browser.loadFinishedListener != null) {
			browser.loadFinishedListener.onLoadFinished(url);
		}
	}
}
