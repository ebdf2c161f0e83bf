/*
 * Hosts a Browser web view and reloads it each time the page comes to the foreground, by posting
 * UserInfoWebViewLoadRunnable with this page. The url is kept only through the static setUrl and
 * getUrl. After onRemove destroys the web view and nulls the field, getWebView returns null.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfoWebViewLoadRunnable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * User info web page (layout key 113): loads the user's zone page (zone_url_index) each time the
 * page comes to the foreground.
 */
public class UserInfoWebView extends LinearLayout implements PageLifecycleListener {

	private Browser webView;

	private String url;

	public UserInfoWebView(Context context) {
		super(context);
	}

	public UserInfoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		webView = (Browser) findViewById(R.id.browser);
		if (webView != null) {
			// JavaScript is enabled only when the layout actually contains the browser view.
			webView.getSettings().setJavaScriptEnabled(true);
		}
	}

	@Override
	public void onForeground() {
		// The load is queued on the view's message queue rather than run inline in the lifecycle
		// callback.
		post(new UserInfoWebViewLoadRunnable(this));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// The null check makes a second onRemove, or a layout without the browser, a no-op.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	public static Browser getWebView(UserInfoWebView page) {
		return page.webView;
	}

	public static String getUrl(UserInfoWebView page) {
		return page.url;
	}

	public static void setUrl(UserInfoWebView page, String url) {
		page.url = url;
	}
}
