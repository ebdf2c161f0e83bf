/*
 * Dialog button listener that confirms the pending JavaScript alert result on click, which lets
 * the paused page script continue.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertConfirmClickListener implements DialogInterface.OnClickListener {

	final BrowserChromeClient browserClient;
	
	final JsResult result;

	AlertConfirmClickListener(BrowserChromeClient browserClient, JsResult result) {
		this.browserClient = browserClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
