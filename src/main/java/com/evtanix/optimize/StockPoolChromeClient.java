/*
 * Routes JavaScript alert and confirm calls from the stock pool page into native AlertDialogs
 * built on the owner's host context, and watches page load progress. Each dialog is
 * non-cancelable, so the page's JsResult is settled only through the listeners attached to the
 * dialog buttons.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.StockPoolWebClinet;
import com.evtanix.plat.android.YintaiSecurity.R;

public class StockPoolChromeClient extends WebChromeClient {

    public StockPoolChromeClient(StockPoolWebClinet owner) {
        super();
        this.owner = owner;
    }
    
    final StockPoolWebClinet owner;

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(StockPoolWebClinet.getHostContext(owner))
                .setTitle(R.string.revise_notice)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new JsAlertOkListener(this, result)).setCancelable(false).create().show();
        // Returning true tells WebView the alert is handled here, so it shows no default dialog
        // and waits for the listener to settle the JsResult.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // If splitting the message on ^ yields exactly three parts, they become the dialog text
        // and the two button labels, e.g. "Delete?^No^Yes" gives text "Delete?", cancel "No", OK
        // "Yes"; any other message is shown whole with the default labels 取消 and 确定.
        String title = message;
        String button1 = "取消";
        String button2 = "确定";
        if (message != null) {
            String[] split = StringUtils.split(message, "^");
            if (split.length == 3) {
                title = split[0];
                button1 = split[1];
                button2 = split[2];
            }
        }
        // setButton gets the cancel listener and setButton2 the OK listener, so the third part of
        // the message labels the confirming button.
        Dialog dialog = new AlertDialog.Builder(StockPoolWebClinet.getHostContext(owner)).setTitle(R.string.revise_notice).setMessage(title).setCancelable(false)
                .create();
        ((AlertDialog) dialog).setButton(button1, new JsConfirmCancelListener(this, result));
        ((AlertDialog) dialog).setButton2(button2, new JsConfirmOkListener(this, result));
        dialog.show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Once progress passes 10 while the owner's showProgress flag is false, the owner runs its
        // progress cancel; onPageStarted in StockPoolWebViewClient clears that flag after asking
        // for the progress dialog.
        if (!StockPoolWebClinet.isShowProgress(owner) && newProgress > 10) {
            StockPoolWebClinet.runCancelProgressIfHidden(owner);
        }
    }
}
