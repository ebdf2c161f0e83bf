/*
 * First-button handler of the JavaScript confirm dialog. Cancelling the JsResult makes the page's
 * confirm() call return false, whatever label the button shows.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.JsResult;

class LoginJsConfirmButtonListener implements DialogInterface.OnClickListener {

    final LoginWebChromeClient chromeClient;
    final JsResult jsResult;

    LoginJsConfirmButtonListener(LoginWebChromeClient chromeClient,
                                 JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.cancel();
    }

}
