/*
 * Relays WebView page events to the Browser. When a page finishes, the optional title updater and
 * load-finished listener each get its URL. On a load error, the failed-URL listener's ad page is
 * marked as not finished loading.
 */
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
		// Each listener is checked for null on its own, so either can be set alone, and the title
		// is updated before the load listener is told.
		if (browser.titleViewUpdater != null) {
			browser.titleViewUpdater.updateCustomTitleView(url);
		}
		if (browser.loadFinishedListener != null) {
			browser.loadFinishedListener.onLoadFinished(url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// 加载失败：广告页标记为未加载完成，下次进入时重新加载
		if (browser.getFailedToLoadUrlListener() != null) {
			browser.getFailedToLoadUrlListener().setFinishLoadADURL(false);
		}
	}
}
