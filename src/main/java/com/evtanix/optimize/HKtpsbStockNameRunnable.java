package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Shows the stock name of a query answer on the voting page (UI thread). */
public class HKtpsbStockNameRunnable implements Runnable {
	final HKtpsb page;
	final Object name;

	public HKtpsbStockNameRunnable(HKtpsb page, Object name) {
		this.page = page;
		this.name = name;
	}

	@Override
	public void run() {
		HKtpsb.setStockName(page, (String) name);
	}
}
