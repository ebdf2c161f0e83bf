/*
 * When the dialog it is attached to is dismissed, records the pair made of the transaction's
 * FRAME_ID and 0 on the app-wide trade request object.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class ReqOnDismissListener implements DialogInterface.OnDismissListener {
	final RzrqTransaction transaction;
	public ReqOnDismissListener(RzrqTransaction transaction){
	   	this.transaction=transaction;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(RzrqTransaction.FRAME_ID,
				0);
	}
};
