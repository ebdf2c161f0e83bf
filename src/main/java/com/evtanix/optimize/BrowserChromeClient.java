/*
 * Chrome client for the Browser component. It replaces WebView's JavaScript alert with a native
 * dialog that cannot be cancelled. It also hides the browser's progress bar once loading passes 10
 * percent, unless the browser's keepProgressBar flag is set.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.YintaiSecurity.R;

public class BrowserChromeClient extends WebChromeClient {

	final Browser browser;

	public BrowserChromeClient(Browser browser) {
		super();
		this.browser = browser;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				browser.getContext());
		// Because the dialog is not cancelable, OK is the only way to close it, and OK is the only
		// path that confirms the JsResult.
		alertBuilder
				.setTitle(R.string.revise_notice)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new AlertConfirmClickListener(this, result))
				.setCancelable(false).create().show();
		// Returning true tells WebView that this method handles the alert, so WebView shows no
		// dialog of its own.
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (browser.keepProgressBar)
			return;
		if (newProgress > 10) {
			browser.dismissProgressBar();
		}
	}
}
