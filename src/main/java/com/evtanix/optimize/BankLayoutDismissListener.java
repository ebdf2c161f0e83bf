/*
 * When the dialog closes, records the pair 2621 and the layout's open code in the shared trade
 * request; BankLayoutCloseDismissListener differs only in recording the close code.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutDismissListener implements DialogInterface.OnDismissListener {

	final WeiTuoBankToStockLayout layout;
	
	public BankLayoutDismissListener(final WeiTuoBankToStockLayout l) {
		this.layout = l;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		AppContext.getTradeRequest().recordPair(
				2621,
				WeiTuoBankToStockLayout.getOpenCode(this.layout)
			);
	}
}
