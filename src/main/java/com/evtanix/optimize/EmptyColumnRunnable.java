package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * A column reply (ColumnResult) without rows: tells the user with the table's notice text (its toast), if it has one.
 */
public class EmptyColumnRunnable implements Runnable {

	final ColumnDragableTableWeiTuo table;

	public EmptyColumnRunnable(ColumnDragableTableWeiTuo table) {
		this.table = table;
	}

	public void run() {
		if (table.toast != null) {
			Toast.makeText(table.getContext(), table.toast, Toast.LENGTH_SHORT).show();
		}
	}
}
