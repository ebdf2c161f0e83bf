package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * Runnable that shows a server message (DataRecord) of the modification page on the view's thread.
 */
public class ModificationMessageTask implements Runnable {
	final JhlcCashProductModification owner;
	final ResponseBase message;

	public ModificationMessageTask(JhlcCashProductModification owner, ResponseBase message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		JhlcCashProductModification.showMessageDialogOf(owner, message);
	}
}
