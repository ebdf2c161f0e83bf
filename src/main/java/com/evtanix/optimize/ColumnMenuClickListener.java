/*
 * Forwards menu item clicks to ColumnDragableTable.handleMenuItem for the table given at
 * construction and always returns true, so the click is consumed.
 */
package com.evtanix.optimize;

import android.view.MenuItem;

import com.evtanix.android.component.ColumnDragableTable;

public class ColumnMenuClickListener implements MenuItem.OnMenuItemClickListener {

	final ColumnDragableTable table;

	public ColumnMenuClickListener(ColumnDragableTable table) {
		this.table = table;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		ColumnDragableTable.handleMenuItem(table, item);
		return true;
	}

}
