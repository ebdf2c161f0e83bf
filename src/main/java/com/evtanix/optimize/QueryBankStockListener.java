/*
 * Dialog button handler that sends the DYHBankToStock page request with an empty payload for the
 * owner's instance, then dismisses the clicked dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.dyh.DYHBankToStock;

public class QueryBankStockListener implements DialogInterface.OnClickListener {
	
	final DYHBankToStock owner;
	
	public QueryBankStockListener(final DYHBankToStock owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		AppContext.sendRequest(DYHBankToStock.FRAME_ID, DYHBankToStock.PAGE_ID, DYHBankToStock.getInstanceId(this.owner), "");
		dialog.dismiss();
	}
}
