/*
 * Runnable that, like TransactionRefreshRunnable, makes the transaction's refresh client send one
 * refresh request each time it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionRefreshSecondRunnable implements Runnable {
	final GuoJinRzrqTransaction transaction;

	public TransactionRefreshSecondRunnable(GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void run() {
		GuoJinRzrqTransaction.getRefreshClient(this.transaction).sendRefreshRequest();
	}
}
