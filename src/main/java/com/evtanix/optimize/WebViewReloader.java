/*
 * Closes the web activity through closeWindow(false, null) when the reload callback's close is
 * called; it holds the activity given at construction.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.WebViewActivity;

/**
 * 网页 activity 的浏览器已退到第一页(回退栈清空)时关闭网页 activity。
 */
public class WebViewReloader implements ReloadCallback {

	final WebViewActivity activity;

	public WebViewReloader(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void close() {
		activity.closeWindow(false, null);
	}
}
