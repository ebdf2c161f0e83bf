/*
 * Runnable that forwards two strings, first and then second, to updateStockList for the stored
 * list; its call matches ChicangStockListRefreshRunnable exactly.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangStockListReloadRunnable implements Runnable {

	final WeiTuoChicangStockList list;
	final String first;
	final String second;
	
	public ChicangStockListReloadRunnable(final WeiTuoChicangStockList list, final String first, final String second) {
		this.list = list;
		this.first = first;
		this.second = second;
	}
	
	@Override
	public void run() {
		WeiTuoChicangStockList.updateStockList(this.list, first, second);
	}
}
