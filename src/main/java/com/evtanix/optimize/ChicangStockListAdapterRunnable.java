/*
 * Runnable that installs a new item list in the stock list's adapter and notifies it so the rows
 * redraw; with no adapter, nothing happens and the items are dropped.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

import java.util.ArrayList;

public class ChicangStockListAdapterRunnable implements Runnable {

	final WeiTuoChicangStockList list;
	final ArrayList items;
	
	public ChicangStockListAdapterRunnable(final WeiTuoChicangStockList list, final ArrayList items) {
		this.list = list;
		this.items = items;
	}
	
	@Override
	public void run() {
		if (WeiTuoChicangStockList.getAdapter(list) != null) {
			// setItems must come before notifyDataSetChanged, or the rows would rebind the old
			// list.
			WeiTuoChicangStockList.getAdapter(list).setItems(this.items);
			WeiTuoChicangStockList.getAdapter(list).notifyDataSetChanged();
		}
	}
}
