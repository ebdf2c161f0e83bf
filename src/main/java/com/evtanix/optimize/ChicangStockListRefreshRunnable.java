/*
 * Runnable that passes its two stored strings, in the order given, to the list's static
 * updateStockList when run; ChicangStockListReloadRunnable makes the identical call.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangStockListRefreshRunnable implements Runnable {

	final WeiTuoChicangStockList list;
	final String first;
	final String second;
	
	public ChicangStockListRefreshRunnable(final WeiTuoChicangStockList chicangStockList, final String first, final String second) {
		this.list = chicangStockList;
		this.first = first;
		this.second = second;
	}
	
	@Override
	public void run() {
		WeiTuoChicangStockList.updateStockList(this.list, first, second);
	}
}
