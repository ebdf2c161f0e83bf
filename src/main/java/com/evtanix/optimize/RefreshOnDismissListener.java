/*
 * When the dialog it is attached to is dismissed, records the fixed pair (2682, 2) on the app-wide
 * trade request object, whichever transaction it was built with.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class RefreshOnDismissListener implements DialogInterface.OnDismissListener {
	final RzrqTransaction transaction;
    public RefreshOnDismissListener(RzrqTransaction transaction){
    	this.transaction=transaction;
    }
	@Override
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(2682, 2);
	}
};
