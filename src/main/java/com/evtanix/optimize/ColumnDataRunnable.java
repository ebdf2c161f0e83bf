package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * Shows a column reply (ColumnResult): the header takes the model and the column names, and the
 * list redraws.
 */
public class ColumnDataRunnable implements Runnable {

	final ColumnDragableTableWeiTuo table;
	final TableModel model;
	final ColumnResult data;
	final String[] names;
	final int[] colors;

	public ColumnDataRunnable(ColumnDragableTableWeiTuo table, TableModel model, ColumnResult data, String[] names, int[] colors) {
		this.table = table;
		this.model = model;
		this.data = data;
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
