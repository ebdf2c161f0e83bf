package com.evtanix.optimize;

import com.evtanix.android.component.MarketTable;

/**
 * The payload is cast to DataRecord, so any other ResponseBase subtype throws
 * ClassCastException.
 */
public class MarketTableUpdateTask implements Runnable {

	final MarketTable table;

	final ResponseBase data;

	public MarketTableUpdateTask(MarketTable table, ResponseBase data) {
		this.table = table;
		this.data = data;
	}

	public void run() {
		MarketTable.handleStockData(table, (DataRecord) data);
	}

}
