/*
 * Gives the new DdeTableData to the table's adapter and tells the list to redraw; nothing happens
 * while the adapter is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GGDdeTable;

public class GGDdeTableUpdater implements Runnable {
	
	final GGDdeTable table;
	final DdeTableData data;

	public GGDdeTableUpdater(GGDdeTable table, DdeTableData data)
	{
		this.table = table;
		this.data = data;
	}

	public void run()
	{
		if (table.adapter != null) {
			table.adapter.setData(data);
			table.adapter.notifyDataSetChanged();
		}
		
	}

}
