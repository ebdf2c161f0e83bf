/*
 * Each run asks the transaction's refresh component to send its refresh request once.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class RefreshRunnable implements Runnable {
	 final RzrqTransaction transaction;
	 public RefreshRunnable(RzrqTransaction transaction){
		 this.transaction=transaction;
	 }
	@Override
	public void run() {
		 RzrqTransaction.getRefreshComponent(transaction).sendRefreshRequest();
	}
};
