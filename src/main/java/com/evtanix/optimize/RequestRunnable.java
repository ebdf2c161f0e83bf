/*
 * Each time it runs, calls _request on the transaction's query component.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class RequestRunnable implements Runnable {
	final RzrqTransaction transaction;
	public RequestRunnable(RzrqTransaction transaction){
	    this.transaction=transaction;
	}
    @Override
    public void run() {
    	RzrqTransaction.getQueryComponent(transaction)._request();
    }
};
