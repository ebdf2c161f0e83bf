/*
 * OK button handler for the order-failure dialog; it only dismisses the dialog, which in turn
 * fires the focus-clearing dismiss listener.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class FailedDialogOkListener implements DialogInterface.OnClickListener {
	final BuyPreWarningNetwork owner;
	FailedDialogOkListener(BuyPreWarningNetwork buyPreWarningNetwork) {
		this.owner = buyPreWarningNetwork;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
