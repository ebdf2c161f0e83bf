/*
 * Positive-button handler for the JavaScript alert dialog that LoginWebChromeClient builds.
 * Confirming the JsResult lets the page script return from alert().
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.JsResult;

class LoginJsAlertListener implements DialogInterface.OnClickListener {

    final LoginWebChromeClient chromeClient;
    final JsResult jsResult;

    LoginJsAlertListener(LoginWebChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }

}
