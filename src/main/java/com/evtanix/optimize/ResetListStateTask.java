package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * Runnable run when no product came back: the product chooser shows the "nothing to modify" hint and
 * no row counts as selected.
 */
public class ResetListStateTask implements Runnable {
	final JhlcCashProductModification owner;

	public ResetListStateTask(JhlcCashProductModification owner) {
		this.owner = owner;
	}

	public void run() {
		JhlcCashProductModification.setHasSelection(owner, false);
		JhlcCashProductModification.setProductsOf(owner, JhlcCashProductModification.getNoModifiableHints(owner));
	}
}
