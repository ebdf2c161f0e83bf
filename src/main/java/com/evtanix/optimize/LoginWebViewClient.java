/*
 * Feeds the embedded page's load events to the login page: a finished load and a load error both
 * end in runHideProgressIfDone, and an error also records its code and sends message 20 to the
 * page's handler.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.NewLogin;

/**
 * 登录界面内嵌H5页面的加载事件：加载完成时关闭已不再等待的进度框，加载出错时记下错误码并显示出错提示层
 * (message 20，提示层上的关闭按钮发 21 并重新载入登录页)。
 */
public class LoginWebViewClient extends WebViewClient {

	final NewLogin loginPage;

	public LoginWebViewClient(NewLogin loginPage) {
		this.loginPage = loginPage;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		NewLogin.runHideProgressIfDone(loginPage);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.error("NewLogin", "onReceivedError:" + errorCode + ",failingUrl=" + failingUrl + ",description=" + description);
		NewLogin.setErrorCode(loginPage, errorCode);
		// Cleared first, so the hide check just after sees no pending load.
		NewLogin.setProgressPending(loginPage, false);
		NewLogin.runHideProgressIfDone(loginPage);
		loginPage.handler.obtainMessage(20).sendToTarget();
	}
}
