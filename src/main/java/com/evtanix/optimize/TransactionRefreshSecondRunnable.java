package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqTransaction;

/**
 * Does the same work as TransactionRefreshRunnable, as a separate class for a second posting site.
 */
public class TransactionRefreshSecondRunnable implements Runnable {
	final GuoJinRzrqTransaction transaction;

	public TransactionRefreshSecondRunnable(GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void run() {
		GuoJinRzrqTransaction.getRefreshComponent(this.transaction).sendRefreshRequest();
	}
}
