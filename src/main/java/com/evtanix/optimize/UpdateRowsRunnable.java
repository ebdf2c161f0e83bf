package com.evtanix.optimize;

import java.util.ArrayList;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangStockListHK;

/**
 * Puts freshly parsed rows into the HK-connect holdings adapter on the UI thread; does nothing
 * once the list was removed (adapter null).
 */
public class UpdateRowsRunnable implements Runnable {
	final WeiTuoChicangStockListHK list;
	final ArrayList rows;

	public UpdateRowsRunnable(WeiTuoChicangStockListHK list, ArrayList rows) {
		this.list = list;
		this.rows = rows;
	}

	@Override
	public void run() {
		HKChicangListAdapter adapter = WeiTuoChicangStockListHK.getAdapter(list);
		if (adapter != null) {
			adapter.setRows(rows);
			adapter.notifyDataSetChanged();
		}
	}
}
