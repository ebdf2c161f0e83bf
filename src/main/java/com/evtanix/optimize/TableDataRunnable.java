package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * Shows a table reply: the header takes the model and the column names, and the list redraws.
 */
public class TableDataRunnable implements Runnable {

	final ColumnDragableTableWeiTuo table;
	final TableModel model;
	final String[] names;
	final int[] colors;

	public TableDataRunnable(ColumnDragableTableWeiTuo table, TableModel model, String[] names, int[] colors) {
		this.table = table;
		this.model = model;
		this.names = names;
		this.colors = colors;
	}

	public void run() {
		table.header.setModel(model);
		table.header.setValues(names, colors);
		table.listview.setListHeader(table.header);
		table.simpleListAdapter.notifyDataSetChanged();
	}
}
