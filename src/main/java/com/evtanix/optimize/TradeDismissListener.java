/*
 * Each time the dialog it is attached to is dismissed, for any reason, it records a fixed pair on
 * the app's trade request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeDismissListener implements DialogInterface.OnDismissListener {
	public TradeDismissListener(MyTradeCaptial captial) {
		this.trade =captial;
	}
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(2605, 0);
	}
	final MyTradeCaptial trade;
}
