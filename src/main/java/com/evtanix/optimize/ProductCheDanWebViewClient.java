/*
 * WebViewClient that blocks every URL navigation and shows a waiting dialog when a page starts
 * loading in a visible view. When the page finishes, it has the owner dismiss its progress bar. It
 * also serves as that dialog's cancel listener, whose handler does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ProductCheDanWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener {
    final JhlcProductCheDan owner;

    private ProductCheDanWebViewClient(JhlcProductCheDan owner) {
        this.owner = owner;
    }

    /**
     * The ProductCheDanRefreshTask argument is never read; it only selects this public
     * constructor.
     */
    public ProductCheDanWebViewClient(JhlcProductCheDan owner, ProductCheDanRefreshTask unused) {
        this(owner);
    }

    public void onCancel(DialogInterface dialog) {
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true tells the WebView the client handled the URL, so links never navigate
        // inside it.
        return true;
    }

    public void onLoadResource(WebView webView, String url) {
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        owner.dismissProgressBar();
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // A page loading in a hidden view skips the dialog and leaves the loading flag unchanged.
        if (webView.isShown()) {
            try {
                AbstractUIManager frame = UiDialogManager.getAppFrame().getDataManager();
                String title = owner.getContext().getResources().getString(R.string.waiting_dialog_title);
                String message = owner.getContext().getResources().getString(R.string.waiting_dialog_notice);
                if (frame != null) {
                    frame.showProgressDialog(this, title, message);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            JhlcProductCheDan.setLoadingFlag(owner, false);
        }
    }
}
