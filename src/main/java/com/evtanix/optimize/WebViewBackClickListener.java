/*
 * Back-button listener that dismisses the dialog, then clears the web view's cache, disk files
 * included, and destroys the web view.
 */
package com.evtanix.optimize;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    final WebViewDialog dialog;

    WebViewBackClickListener(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.webView.clearCache(true);
        this.dialog.webView.destroy();
    }
}
