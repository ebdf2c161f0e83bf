/*
 * WebViewClient for the YhlcRg web view. When a page starts in a visible view, it shows a waiting
 * dialog and clears the view's page-finished flag. When a page finishes, it dismisses the view's
 * progress bar. It is also passed as the dialog's cancel listener, whose onCancel does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * ProgressWebViewClient - 带进度条的WebViewClient
 */
public class ProgressWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener {
    
    final YhlcRg yhlcRg;
    
    public ProgressWebViewClient(YhlcRg yhlcRg) {
        super();
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks every URL as handled, so links are not loaded by this WebView.
        return true;
    }
    
    @Override
    public void onLoadResource(WebView view, String url) {
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        yhlcRg.dismissProgressBar();
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view.isShown()) {
            try {
                AbstractUIManager uiManager = UiDialogManager.getAppFrame().getDataManager();
                String title = yhlcRg.getContext().getResources().getString(R.string.waiting_dialog_title);
                String notice = yhlcRg.getContext().getResources().getString(R.string.waiting_dialog_notice);
                if (uiManager != null) {
                    uiManager.showProgressDialog(this, title, notice);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            YhlcRg.setPageFinished(yhlcRg, false);
        }
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
