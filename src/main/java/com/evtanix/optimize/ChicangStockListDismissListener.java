/*
 * Dismiss listener for a stock list dialog: on close it records the fixed pair 2605 and 1 in the
 * shared trade request, whatever the list's state.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangStockListDismissListener implements DialogInterface.OnDismissListener {

	final WeiTuoChicangStockList list;
	
	public ChicangStockListDismissListener(final WeiTuoChicangStockList list) {
		this.list = list;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		AppContext.getTradeRequest().recordPair(
					2605,
					1
				);
	}
}
