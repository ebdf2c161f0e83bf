/*
 * Holds one CookieUpdateWebView reference, set at construction and never changed.
 */
package com.evtanix.optimize;

import com.evtanix.util.business.CookieUpdateWebView;

public final class CookieUpdateWebViewHolder {

	final CookieUpdateWebView webView;

	public CookieUpdateWebViewHolder(CookieUpdateWebView webView) {
		this.webView = webView;
	}
}
