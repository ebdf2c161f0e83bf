/*
 * Second-button handler of the JavaScript confirm dialog. Confirming the JsResult makes the page's
 * confirm() call return true, whatever label the button shows.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.JsResult;

class LoginJsConfirmSecondListener implements DialogInterface.OnClickListener {

    final LoginWebChromeClient chromeClient;
    final JsResult jsResult;

    LoginJsConfirmSecondListener(LoginWebChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }

}
