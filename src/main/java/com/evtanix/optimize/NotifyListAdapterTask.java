/*
 * Runnable that tells the HKStockListPage's list adapter its data changed, so the list redraws
 * from what the adapter now holds.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;

public class NotifyListAdapterTask implements Runnable {
	final HKStockListPage owner;

	public NotifyListAdapterTask(HKStockListPage hKStockListPage) {
		owner = hKStockListPage;
	}

	@Override
	public void run() {
		HKStockListPage.getListAdapter(owner)
				.notifyDataSetChanged();
	}
}
