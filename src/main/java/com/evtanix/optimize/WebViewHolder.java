/*
 * Holds one pull-to-refresh web view reference, set once at construction.
 */
package com.evtanix.optimize;

import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;

public final class WebViewHolder
{
	public WebViewHolder(PullToRefreshWebView2 view)
	{
		webView = view;
	}

	final PullToRefreshWebView2 webView;
}
