/*
 * Dismiss listener for the order-failure dialog that clears focus on the owner of the given
 * BuyPreWarningNetwork once the dialog closes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ClearFocusOnDismissListener implements DialogInterface.OnDismissListener {
	final BuyPreWarningNetwork owner;
	ClearFocusOnDismissListener(BuyPreWarningNetwork buyPreWarningNetwork) {
		this.owner = buyPreWarningNetwork;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.owner.clearFocus();
	}
}
