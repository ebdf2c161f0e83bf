/*
 * Runnable that gives a SelfcodeDDETable's adapter the captured DdeTableData and redraws it; when
 * the table has no adapter yet, the data is dropped.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SelfcodeDDETable;

public class SelfcodeDdeTableRefresher implements Runnable {

	final SelfcodeDDETable table;
	final DdeTableData data;

	public SelfcodeDdeTableRefresher(SelfcodeDDETable table, DdeTableData data) {
		this.table = table;
		this.data = data;
	}

	@Override
	public void run() {
		if (table.adapter != null) {
			table.adapter.setData(data);
			table.adapter.notifyDataSetChanged();
		}
	}

}
