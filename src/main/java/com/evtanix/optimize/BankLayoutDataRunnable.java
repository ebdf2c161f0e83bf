package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

/**
 * Hands the first and second values of a DataRecord to the layout's setData.
 */
public class BankLayoutDataRunnable implements Runnable {

	final WeiTuoBankToStockLayout layout;
	final DataRecord item;
	
	public BankLayoutDataRunnable(final WeiTuoBankToStockLayout l, final DataRecord item) {
		this.layout = l;
		this.item = item;
	}
	
	@Override
	public void run() {
		WeiTuoBankToStockLayout.setData(this.layout, this.item.getTitle(), this.item.getContent());
	}
}
