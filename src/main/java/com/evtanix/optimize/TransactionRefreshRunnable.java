/*
 * Runnable that asks the transaction's refresh client to send a refresh request and keeps no state
 * beyond the transaction.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionRefreshRunnable implements Runnable {
	final GuoJinRzrqTransaction transaction;
	public TransactionRefreshRunnable(GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
	}
	@Override
	public void run() {
		GuoJinRzrqTransaction.getRefreshClient(this.transaction).sendRefreshRequest();
	}
}
