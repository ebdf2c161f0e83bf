/*
 * run applies one reply to the page. When column names came with it, it rebuilds the list header
 * with the model and the names, all drawn in black. It then refreshes the list adapter if one
 * exists.
 */
package com.evtanix.optimize;

import android.graphics.Color;

import com.evtanix.android.component.zheshang.MicroloanDrwt;

/**
 * Shows a new reply of the micro-loan orders page: header names, list header, rows.
 */
public class UpdateTableRunnable implements Runnable {
	final MicroloanDrwt page;
	final DrwtTableModel model;
	final String[] columnNames;

	public UpdateTableRunnable(MicroloanDrwt page, DrwtTableModel model, String[] columnNames) {
		this.page = page;
		this.model = model;
		this.columnNames = columnNames;
	}

	@Override
	public void run() {
		// A null columnNames keeps the current header and only refreshes the rows.
		if (columnNames != null) {
			// One color per column, so three names give three BLACK entries.
			int[] colors = new int[columnNames.length];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = Color.BLACK;
			}
			page.header.setModel(model);
			page.header.setValues(columnNames, colors);
			page.listview.setListHeader(page.header);
		}
		if (page.simpleListAdapter != null) {
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
