/*
 * WebViewClient for an XtlcRg page that shows a waiting dialog while a page loads. onPageStarted
 * opens the dialog through the app frame's data manager, with this object as the cancel listener.
 * onPageFinished calls the owner's dismissProgressBar and then runs any script set with
 * setFinishScript.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LoadingWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener {
    final XtlcRg owner;
    /** Run in the page once it has loaded (its functions exist only then), or null. */
    private String finishScript;

    public LoadingWebViewClient(XtlcRg rg) {
        this.owner = rg;
    }

    public void setFinishScript(String script) {
        this.finishScript = script;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true blocks every navigation the page itself starts; loads made through
        // loadUrl are not routed here.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.owner.dismissProgressBar();
        if (this.finishScript != null) {
            view.loadUrl(this.finishScript);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The dialog appears only while the view is shown, so loads in a hidden view stay silent.
        if (view.isShown()) {
            try {
                AbstractUIManager dm = UiDialogManager.getAppFrame().getDataManager();
                String title = this.owner.getContext().getResources().getString(R.string.waiting_dialog_title);
                String msg = this.owner.getContext().getResources().getString(R.string.waiting_dialog_notice);
                if (dm != null) {
                    dm.showProgressDialog(this, title, msg);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            XtlcRg.setKeepProgress(this.owner, false);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
