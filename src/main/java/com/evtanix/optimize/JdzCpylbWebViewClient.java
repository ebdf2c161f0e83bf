/*
 * Drives a web view for a JDZCpylbXiNan screen. It shows a waiting dialog when a page starts
 * loading while the view is visible, and hides the owner's progress bar when a page finishes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.xinan.JDZCpylbXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JdzCpylbWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener {
    final JDZCpylbXiNan owner;
    
    private JdzCpylbWebViewClient(JDZCpylbXiNan owner) {
        this.owner = owner;
    }
    
    public JdzCpylbWebViewClient(JDZCpylbXiNan owner, JdzCpylbWebViewClientMarker marker) {
        this(owner);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for every URL means the view does not load link navigations itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.owner.dismissProgressBar();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // The dialog and the loadFinished reset happen only while the web view is on screen.
        if (webView.isShown()) {
            try {
                // A missing activity holder skips the dialog. A NullPointerException while
                // fetching the strings is printed, and the flag is still cleared.
                AbstractUIManager activityHost = AppContext.getActivityHolder();
                String title = owner.getContext().getResources().getString(R.string.waiting_dialog_title);
                String message = owner.getContext().getResources().getString(R.string.waiting_dialog_notice);
                if (activityHost != null) {
                    // This client is passed as the dialog's cancel listener, and its onCancel does
                    // nothing.
                    activityHost.showProgressDialog(this, title, message);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            JDZCpylbXiNan.setLoadFinished(owner,false);
        }
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        
    }

}
