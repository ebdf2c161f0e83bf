/*
 * Keeps one process-wide instance that refreshes the login cookie on the main thread. start runs
 * the first refresh only once, each refresh posts updateCookie to the main looper, and release
 * cancels queued work and destroys the WebView. The cookie URL is the current user session's
 * pending text, and without it nothing is cleared.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.business.CookieUpdateWebView;

/**
 * 登录cookie的刷新管理。通讯服务连上后由ServiceConnectionHandler交给服务（Refreshable）并启动；
 * refresh()清除WebView的cookie，再用会话里记下的cookie地址重新生成cookie，
 * 结果由CookieUpdateWebViewClient经AbstractUIManager.onCookieUpdated通知页面。
 */
public class NoticeManager implements Refreshable {

	private static NoticeManager instance;

	/**
	 * Bound to the main looper, so posts from any thread run where the WebView may be touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CookieUpdateWebView webView;
	private boolean started;

	public static synchronized NoticeManager getInstance() {
		if (instance == null) {
			instance = new NoticeManager();
		}
		return instance;
	}

	/** 启动后即按当前会话刷新一次cookie */
	public void start() {
		// A second start does nothing, but refresh can still be called directly at any time.
		if (started) {
			return;
		}
		started = true;
		refresh();
	}

	@Override
	public void refresh() {
		// WebView只能在主线程创建和使用
		handler.post(new Runnable() {
			@Override
			public void run() {
				updateCookie();
			}
		});
	}

	private void updateCookie() {
		TradeConfig session = AppContext.getUserSession();
		String url = session != null ? session.getPendingText() : null;
		Context context = HexinApplication.getInstance();
		// Returning before removeAllCookie keeps the existing cookies when there is no session,
		// URL or application context.
		if (url == null || url.length() == 0 || context == null) {
			return;
		}
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
		// The WebView is created once and reused for every later refresh until release.
		if (webView == null) {
			webView = new CookieUpdateWebView(context);
		}
		webView.loadCookieUrl(url);
	}

	public static synchronized void release() {
		if (instance != null) {
			// Drops any queued updateCookie, so a refresh cannot build a new WebView on the
			// released instance.
			instance.handler.removeCallbacksAndMessages(null);
			if (instance.webView != null) {
				instance.webView.destroy();
				instance.webView = null;
			}
			instance = null;
		}
	}
}
