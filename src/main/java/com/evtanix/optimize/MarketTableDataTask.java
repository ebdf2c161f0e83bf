/*
 * Runnable that passes new MarketData to the table's adapter, whose setData also refreshes the
 * list.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MarketTable;

public class MarketTableDataTask implements Runnable {

	final MarketTable table;

	final MarketData data;

	public MarketTableDataTask(MarketTable table, MarketData data) {
		this.table = table;
		this.data = data;
	}

	public void run() {
		MarketTable.getAdapter(table).setData(data);

	}
}
