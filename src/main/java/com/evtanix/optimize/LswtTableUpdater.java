/*
 * Runnable that applies a new reply to the history page's list. Given headers, it binds the model
 * and a black colour for each column to the header view and re-attaches that view. In every case
 * it then redraws the rows.
 */
package com.evtanix.optimize;

import android.graphics.Color;

import com.evtanix.android.component.zheshang.MicroLoanLswt;

/**
 * Shows a new reply of the micro-loan history page: header names, list header, rows.
 */
public class LswtTableUpdater implements Runnable {
	final MicroLoanLswt page;
	final LswtTableModel model;
	final String[] headers;

	public LswtTableUpdater(MicroLoanLswt page, LswtTableModel model, String[] headers) {
		this.page = page;
		this.model = model;
		this.headers = headers;
	}

	@Override
	public void run() {
		// With null headers the old header stays, but the rows below are still redrawn.
		if (headers != null) {
			// There is one colour slot per header. For example, 5 headers give 5 black entries.
			int[] colors = new int[headers.length];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = Color.BLACK;
			}
			page.header.setModel(model);
			page.header.setValues(headers, colors);
			page.listview.setListHeader(page.header);
		}
		if (page.simpleListAdapter != null) {
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
