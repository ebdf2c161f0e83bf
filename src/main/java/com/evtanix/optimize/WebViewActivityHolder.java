/*
 * JavaScript calls sendCommand on a WebView background thread, not the UI thread. So the work is
 * posted with runOnUiThread before the split parameters go to the activity.
 */
package com.evtanix.optimize;

import android.webkit.JavascriptInterface;

import com.evtanix.plat.android.WebViewActivity;

/**
 * 网页 activity 提供给页面 js 的接口(名为 "android")：页面发来命令(close_window、docookie、
 * changeUser)及其参数("^" 分隔)，在 UI 线程交给 activity 处理。
 */
public class WebViewActivityHolder {

	final WebViewActivity activity;

	public WebViewActivityHolder(WebViewActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void sendCommand(final String command, final String params) {
		// A null command is dropped, and null params become a null array rather than an empty one.
		if (command == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				String[] param = params == null ? null : StringUtils.split(params, "^");
				WebViewActivity.handleJsCommand(activity, command, param, null);
			}
		});
	}
}
