/*
 * Web client for a ZhenguBrowser that also serves as its ProtocolCallback. Navigation and resource
 * loads are handed to a UrlIntentHandler, which can set a callback flag and a login flag. When a
 * page finishes, each flag that is set triggers a one-off JavaScript call and is then cleared.
 * Page start and finish also drive the browser's progress bar and its countUrl tracking. Load
 * errors in the WebViewClient error range switch the browser to an error page.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.ZhenguBrowser;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZhenguWebViewClient extends WebViewClient implements ProtocolCallback {

	final ZhenguBrowser browser;
	
	/**
	 * Holds the callback and login flags between shouldOverrideUrlLoading and a later
	 * onPageFinished.
	 */
	private UrlIntentHandler urlHandler = new UrlIntentHandler();
 
	
	public ZhenguWebViewClient(ZhenguBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Logger.debug("ZhenguBrowser",
				"Browser_onReceivedError:" + errorCode + ",failingUrl="
						+ failingUrl + ",description=" + description);
		// The range -1 to -15 covers the WebViewClient ERROR_ codes from ERROR_UNKNOWN to
		// ERROR_TOO_MANY_REQUESTS; any other code leaves the failed page as it is.
		if (errorCode >= -15 && errorCode <= -1) {
			// 设置错误展示的页面
			browser.errorUrl = browser.getResources().getString(
					R.string.webview_requesterror_url);
			browser.loadUrl(browser.errorUrl);
			if (browser.getFailedToLoadUrlListener() != null) {
				browser.getFailedToLoadUrlListener().setFinishLoadADURL(false);
			}
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.debug("ZhenguBrowser", "Browser_onPageFinished:" + url);

		if (browser.loadFinishedListener != null) {
			browser.loadFinishedListener.onLoadFinished(browser.getTitle());
		}

		browser.dismissProgressBar();

		browser.onPageReady();

		// Each callback is called with 1 once and its flag is cleared, so later page finishes do
		// not call it again.
		if (urlHandler.getCallbackSet())// 向网页回调终端信息
		{
			browser.loadUrl("javascript:" + urlHandler.getCallbackName()
					+ "(1)");
			urlHandler.setCallbackSet(false);
		}

		// 网页登录回调
		if (urlHandler.getLoginFlag()) {
			browser.loadUrl("javascript:" + urlHandler.getLoginCallback()
					+ "(1)");
			urlHandler.setLoginFlag(false);
		}

		// Price and change are inserted inside single quotes, and only when both are set.
		if (ZhenguBrowser.getStockPrice(browser) != null
				&& ZhenguBrowser.getZhangdiefu(browser) != null) {
			browser.loadUrl("javascript:setStockPrice('"
					+ ZhenguBrowser.getStockPrice(browser) + "','"
					+ ZhenguBrowser.getZhangdiefu(browser) + "'" + ")");
		}

		browser.countUrl(url, 10002);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.debug("ZhenguBrowser", "Browser_onPageStarted:" + url);

		// 如果需要显示进度条
		if (browser.isNeedShowProgressbar) {
			browser.countUrl(url, 10001);
			Logger.error("onPageStarted ", "url = " + url);
			// countUrl gets 10001 here and 10002 on finish; the progress bar is only shown while
			// the view is on screen.
			if (view.isShown()) {
				browser.showProgressBar();
				browser.progressShowing = false;
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Logger.debug("ZhenguBrowser", "shouldOverrideUrlLoading==>url" + url);
		urlHandler.shouldOverrideUrlLoading(view, url, browser, this,
				((Activity) browser.getContext()), browser.handler, true);
		// Returning true stops the WebView from loading the URL itself, so every navigation goes
		// through urlHandler.
		return true;
	}

	// 处理js到java的调用
	@Override
	public void onProtocol(final String functionName,
			String[] functionParams, Context context) {

		// Calls reaching this callback are passed straight to the browser, together with the
		// caller's context.
		browser.handleBridgeCall(functionName, functionParams, context);

	}

	@Override
	public void onLoadResource(WebView view, String url) {
		Logger.debug("ZhenguBrowser", "onLoadResource==>url" + url);
		// The default handling runs only when urlHandler does not take the resource.
		if (!urlHandler.onLoadResourceInBrowser(view, view.getContext(), url,
				this)) {
			super.onLoadResource(view, url);
		}
	}
	
}
