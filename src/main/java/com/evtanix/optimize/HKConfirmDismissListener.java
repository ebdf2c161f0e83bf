/*
 * Dismiss handler of the HK order confirm dialog. It re-enables the submit button when the page
 * has one and records the pair 2604 = 1 on the trade request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** HK order confirm dialog closed: the submit button is usable again. */
public class HKConfirmDismissListener implements DialogInterface.OnDismissListener {
	final TransactionHKStock page;

	public HKConfirmDismissListener(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (TransactionHKStock.getSubmitButton(page) != null) {
			TransactionHKStock.getSubmitButton(page).setClickable(true);
		}
		AppContext.getTradeRequest().recordPair(2604, 1);
	}
}
