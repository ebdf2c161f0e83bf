package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** Runs on the UI thread once the price-step table gave a step for the current price: the +/- buttons use it. */
public class PriceLimitTask implements Runnable {
	final TransactionHKStock page;

	public PriceLimitTask(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void run() {
		TransactionHKStock.setPriceStep(page, TransactionHKStock.getStepPrice(page));
	}
}
