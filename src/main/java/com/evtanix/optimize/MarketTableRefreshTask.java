/*
 * Runnable that asks the table's adapter to redraw its rows from the data it already holds.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MarketTable;

public class MarketTableRefreshTask implements Runnable {
	final MarketTable table;

	public MarketTableRefreshTask(MarketTable table) {
		this.table = table;
	}

	public void run() {
		MarketTable.getAdapter(table).notifyDataSetChanged();
	}
}
