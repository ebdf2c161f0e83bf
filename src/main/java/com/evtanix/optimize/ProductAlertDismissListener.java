package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * Dismiss handler of the modification page's alerts: the amount input gets the focus back.
 */
public class ProductAlertDismissListener implements DialogInterface.OnDismissListener {
	final JhlcCashProductModification owner;

	public ProductAlertDismissListener(JhlcCashProductModification owner) {
		this.owner = owner;
	}

	public void onDismiss(DialogInterface dialog) {
		JhlcCashProductModification.getSubscriptionMoneyEdit(owner).requestFocus();
	}
}
