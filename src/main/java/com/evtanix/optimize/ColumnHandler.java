package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * UI-thread handler of a ColumnDragableTableWeiTuo: runs the table's posted updates and hands the
 * messages sent to it (e.g. the header's sort changes) to the table's dataSetChanged(Message).
 */
public class ColumnHandler extends Handler {

	final ColumnDragableTableWeiTuo table;

	public ColumnHandler(ColumnDragableTableWeiTuo table) {
		this.table = table;
	}

	@Override
	public void handleMessage(Message msg) {
		table.dataSetChanged(msg);
	}
}
