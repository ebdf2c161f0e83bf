package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** HK order answer dialog closed: the submit button is unlocked and the holdings are refreshed. */
public class InfoDismissListener implements DialogInterface.OnDismissListener {
	final TransactionHKStock page;

	public InfoDismissListener(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (TransactionHKStock.getSubmitButton(page) != null) {
			TransactionHKStock.getSubmitButton(page).setClickable(true);
		}
		TransactionHKStock.refreshChicangListOf(page);
		AppContext.getTradeRequest().recordPair(2682, 2);
	}
}
