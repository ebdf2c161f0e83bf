/*
 * A stateless router for one URL. handleUrl either dispatches a request message for the in-app
 * page carrying the URL as its parameter, or hands the URL to StringUtils for an external browser.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网址的打开方式：在应用内网页(页面 2710，网址为参数 0)或用系统浏览器打开。
 */
public class PageLoadState {

	/**
	 * 打开 url。openInApp 为 true 时进应用内网页，否则交给系统浏览器。view、client、extra 为发起跳转的网页及其
	 * 附带信息，广告等非网页来源传 null。空地址不处理，返回 false。
	 */
	public boolean handleUrl(String url, WebView view, WebViewClient client, Activity activity, Object extra,
			boolean openInApp) {
		if (url == null || url.length() == 0) {
			return false;
		}
		if (openInApp) {
			RequestMessage message = new RequestMessage(1, 2710);
			message.setParam(new RuntimeParam(0, url));
			AppContext.dispatchEvent(message);
		} else {
			StringUtils.openInBrowser(url);
		}
		// true means the URL was handed on, not that a page actually opened.
		return true;
	}
}
