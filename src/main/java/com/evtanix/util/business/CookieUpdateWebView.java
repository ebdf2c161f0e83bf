/*
 * A WebView used only to refresh cookies. Its setup enables JavaScript, appends the app's user
 * agent, exposes a JavaScript bridge object and installs its own WebViewClient, each bound to this
 * view. loadCookieUrl takes one of two paths: for a URL containing "uname=mt_" it removes all
 * cookies and notifies a TabManager activity holder at once; otherwise it loads the URL and queues
 * a 12-second timeout message on a static handler. The last requested URL is kept for
 * getCurrentUrl.
 */
package com.evtanix.util.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.TabManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.CookieUpdateTimeoutHandler;
import com.evtanix.optimize.CookieUpdateWebViewHolder;
import com.evtanix.optimize.CookieUpdateWebViewClient;

/**
 * 更新cookie用的webview
 * 
 *
 */
public class CookieUpdateWebView extends WebView {
    public static final String TAG = "CookieUpdateWebView";
    public static final String TYPE_CREATE_COOKIE_SUCCESS = "1";    // 第一次生成cookie成功
    public static final String TYPE_EXTEND_COOKIE_EXPIRATION_SUCCESS = "2";//延期cookie成功
    public static final String TYPE_COOKIE_EXPIRATION_PERAMENT = "3";
    public static final String TYPE_CLEAR_COOKIE_SUCCESS = "4";//注销成功
    public static final String TYPE_PARAMETER_ERROR = "-1";//参数错误
    public static final String TYPE_AUTH_CENTER_RESPONSE_ERROR = "-4";//获取cookie信息失败

    /**
     * 12 * 1000 = 12000 milliseconds.
     */
    public static final int UPDATE_COOKIE_TIMEOUT = 12*1000;
    public static final int UPDATE_COOKIE_TIMEOUT_WHAT = 1;

    /**
     * Static, so every instance queues its timeout messages on this one handler.
     */
    public static Handler timeoutHandler = new CookieUpdateTimeoutHandler();

    public CookieUpdateWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public CookieUpdateWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookieUpdateWebView(Context context) {
        this(context, null);
    }

    /**
     * Set before either branch of loadCookieUrl runs, so it holds the URL most recently requested
     * even when that URL was never loaded.
     */
    private String currentUrl;

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        String uaString = AppContext.buildUserAgent().toString();
        // The app's string is added after the system default user agent, separated by one space.
        ws.setUserAgentString(ws.getUserAgentString()+" "+uaString);
        CookieUpdateWebViewHolder holder = new CookieUpdateWebViewHolder(CookieUpdateWebView.this);
        // On API 17 and above only; below that the page sees no local_obj.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(holder, "local_obj");
        }
        setWebViewClient(new CookieUpdateWebViewClient(CookieUpdateWebView.this));
    }

    /**
     * update cookie webview load url
     * 
     * @param url
     */
    public void loadCookieUrl(String url) {
        // Logs the previous URL beside the new one.
        Logger.debug(TAG, "CookieUpdateWebView_loadCookieUrl:" + currentUrl + "," + url);
        currentUrl = url;
        // The match can fall anywhere in the URL; such URLs are never loaded.
        if (url.indexOf("uname=mt_") >= 0) {
			// The sync manager instance is created before the CookieManager call that follows.
			CookieSyncManager.createInstance(getContext() );
			CookieManager.getInstance().removeAllCookie();
			AbstractUIManager holder = AppContext.getActivityHolder();
			// Only a TabManager holder is notified; any other holder gets nothing, and this branch
			// queues no timeout.
			if (holder instanceof TabManager) {
				holder.onCookieUpdated(false, url);
			}
        } else {
            loadUrl(url);
            // Earlier pending messages with this what value are not removed, so repeated calls
            // queue several timeouts.
            timeoutHandler.sendEmptyMessageDelayed(UPDATE_COOKIE_TIMEOUT_WHAT,UPDATE_COOKIE_TIMEOUT);
        }
    }

    /**
     * Returns null until loadCookieUrl has been called on that view.
     */
    public static String getCurrentUrl(CookieUpdateWebView webView) {
        return webView.currentUrl;
    }
}
