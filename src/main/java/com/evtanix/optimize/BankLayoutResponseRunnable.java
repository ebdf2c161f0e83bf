/*
 * Runnable that hands a stored response to the layout's handleResponse when run, so the handling
 * happens on whichever thread the runnable is posted to.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutResponseRunnable implements Runnable {

	final WeiTuoBankToStockLayout layout;
	final ResponseBase response;
	
	public BankLayoutResponseRunnable(final WeiTuoBankToStockLayout l, final ResponseBase response) {
		this.layout = l;
		this.response = response;
	}
	
	@Override
	public void run() {
		WeiTuoBankToStockLayout.handleResponse(this.layout, this.response);
	}
}
