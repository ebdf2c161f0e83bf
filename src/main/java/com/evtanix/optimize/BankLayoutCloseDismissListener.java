/*
 * When the dialog closes, records the pair 2621 and the layout's close code in the shared trade
 * request; BankLayoutDismissListener records the open code instead, so the attached listener
 * decides which code is recorded.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutCloseDismissListener implements DialogInterface.OnDismissListener {

	final WeiTuoBankToStockLayout layout;
	
	public BankLayoutCloseDismissListener(final WeiTuoBankToStockLayout l) {
		this.layout = l;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		AppContext.getTradeRequest().recordPair(
					2621,
					WeiTuoBankToStockLayout.getCloseCode(this.layout)
				);
	}
}
