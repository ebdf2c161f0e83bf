/*
 * Web view client for the JhlcAsssts page. It shows a waiting dialog when a visible page starts
 * loading and dismisses the host's progress bar when loading finishes. It is also that dialog's
 * cancel listener, and cancelling does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.jhlc.JhlcAsssts;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JhlcWebViewClient extends WebViewClient implements
		DialogInterface.OnCancelListener {
	final JhlcAsssts host;

	private JhlcWebViewClient(JhlcAsssts host) {
		this.host = host;
	}

	/**
	 * The JhlcAssstsLoadTask argument is not kept; only the host is stored.
	 */
	public JhlcWebViewClient(JhlcAsssts host, JhlcAssstsLoadTask r) {
		this(host);
	}

	/**
	 * Returning true tells the WebView the app handled the URL itself, so the navigation does not
	 * load in this view.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

	public void onLoadResource(WebView view, String url) {
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.host.dismissProgressBar();
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Only a view that is shown triggers the waiting dialog and the progress-bar flag.
		if (view.isShown()) {
			try {
				// A NullPointerException from the app-frame lookup or the resource reads is caught
				// and printed, so the flag below is still set.
				AbstractUIManager refreshMenu = UiDialogManager.getAppFrame()
						.getDataManager();
				String title = this.host.getContext().getResources()
						.getString(R.string.waiting_dialog_title);
				String message = this.host.getContext().getResources()
						.getString(R.string.waiting_dialog_notice);
				if (refreshMenu != null) {
					refreshMenu.showProgressDialog(this, title, message);
				}
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
			// Marks the host's progress bar as not hidden, to pair with dismissProgressBar in
			// onPageFinished.
			JhlcAsssts.setProgressBarHidden(this.host, false);
		}
	}

	public void onCancel(DialogInterface dialog) {
	}
}
