/*
 * WebView callbacks for the contract page: link taps are swallowed, a page start shows a wait
 * dialog through the app frame's UI manager when the view is on screen, and a finished page
 * dismisses the host's progress bar.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.jhlc.JhlcContractSign;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * The contract text's WebView: links stay in the page, a wait dialog shows while a page loads.
 */
public class ContractWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener {
	final JhlcContractSign host;

	private ContractWebViewClient(JhlcContractSign host) {
		this.host = host;
	}

	public ContractWebViewClient(JhlcContractSign host, ContractRow unused) {
		this(host);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true reports the tap as handled, and since nothing here loads the url, the
		// page does not navigate.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		host.dismissProgressBar();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (view.isShown()) {
			AbstractUIManager uiManager = UiDialogManager.getAppFrame().getDataManager();
			// Without a UI manager no dialog appears, but the host's progress flag below is still
			// set.
			if (uiManager != null) {
				uiManager.showProgressDialog(this, host.getContext().getResources().getString(R.string.waiting_dialog_title),
						host.getContext().getResources().getString(R.string.waiting_dialog_notice));
			}
			JhlcContractSign.accessSetProgressShowing(host, false);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
