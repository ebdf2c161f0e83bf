/*
 * Both callbacks defer to WebViewActivity. The title shown comes from parseTitle, not from the
 * title argument the WebView passes.
 */
package com.evtanix.optimize;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.plat.android.WebViewActivity;

/**
 * 网页 activity 的浏览器外壳回调：收到页面标题时显示在标题栏，加载到 100% 时关闭等待框。
 */
public class WebViewChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	public WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		String pageTitle = WebViewActivity.parseTitle(activity);
		// A null or empty parsed title leaves the previous title in place.
		if (pageTitle != null && pageTitle.length() > 0) {
			WebViewActivity.getTitleView(activity).setText(pageTitle);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Only a progress of 100 triggers the call. WebViewPageClient.onPageFinished also calls
		// notifyIfNotLoaded, and either callback may run first.
		if (newProgress >= 100) {
			WebViewActivity.notifyIfNotLoaded(activity);
		}
	}
}
