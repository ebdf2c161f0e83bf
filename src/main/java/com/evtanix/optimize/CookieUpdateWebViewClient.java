/*
 * Reacts to the cookie-refresh page finishing by cancelling the pending timeout message. Then,
 * only when the activity holder is a TabManager, it stores the web view's current URL as the
 * session's pending text and reports a successful cookie update to that holder.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.util.business.CookieUpdateWebView;

public class CookieUpdateWebViewClient extends WebViewClient {

	final CookieUpdateWebView webView;

	public CookieUpdateWebViewClient(CookieUpdateWebView webView) {
		this.webView = webView;
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.error("CookieUpdateWebView", "onPageFinished " + url);
		CookieUpdateWebView.timeoutHandler.removeMessages(1); // mark successfully
		super.onPageFinished(view, url);
		AbstractUIManager host = AppContext.getActivityHolder();
        if (host instanceof TabManager) {
            TradeConfig uinfo = AppContext.getUserSession();
            if(uinfo != null){
            uinfo.setPendingText(CookieUpdateWebView.getCurrentUrl(webView));
            }
            host.onCookieUpdated(true, CookieUpdateWebView.getCurrentUrl(webView));
        }
	}

	
}
