/*
 * Runs whenever the order-failure dialog closes, by button or otherwise, and clears focus on the
 * owning receiver's page.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class BuyFailureDismissListener implements DialogInterface.OnDismissListener {
	final BuyPrewarningNetworkReceiver owner;

	BuyFailureDismissListener(BuyPrewarningNetworkReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.condition.clearFocus();
	}
}
