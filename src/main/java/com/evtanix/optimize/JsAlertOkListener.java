/*
 * Answers the OK button of a JavaScript alert by confirming its JsResult, which lets the page
 * script waiting on the alert go on.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
    
    JsAlertOkListener(StockPoolChromeClient owner, JsResult result){
        this.owner = owner;
        this.result = result;
    }
    
    final StockPoolChromeClient owner;

    final JsResult result;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
