package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.jhlc.JhlcContractUnsign;

/**
 * The contract text's WebView on the contract cancel page: links stay in the page; the wait dialog
 * closes when a page has loaded.
 */
public class JhlcUnsignWebViewClient extends WebViewClient {
	final JhlcContractUnsign page;

	public JhlcUnsignWebViewClient(JhlcContractUnsign page, JhlcUnsignDialogRunnable unused) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		page.dismissProgressBar();
	}
}
