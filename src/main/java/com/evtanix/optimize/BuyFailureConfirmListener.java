/*
 * OK-button handler for the order-failure dialog in BuyPrewarningNetworkReceiver. It just closes
 * the dialog, which in turn fires BuyFailureDismissListener.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class BuyFailureConfirmListener implements DialogInterface.OnClickListener {
	final BuyPrewarningNetworkReceiver owner;

	BuyFailureConfirmListener(BuyPrewarningNetworkReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
