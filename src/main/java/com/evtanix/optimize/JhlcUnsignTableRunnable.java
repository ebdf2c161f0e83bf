/*
 * Refreshes the contract list: with titles, the header gets the model and black titles and is
 * attached to the list; then the adapter, if any, is notified to redraw rows.
 */
package com.evtanix.optimize;

import android.graphics.Color;

import com.evtanix.android.component.jhlc.JhlcContractUnsign;

/**
 * Shows a new list of signed contracts: header names, list header, rows.
 */
public class JhlcUnsignTableRunnable implements Runnable {
	final JhlcContractUnsign page;
	final TableModel model;
	final String[] titles;

	public JhlcUnsignTableRunnable(JhlcContractUnsign page, TableModel model, String[] titles) {
		this.page = page;
		this.model = model;
		this.titles = titles;
	}

	@Override
	public void run() {
		// Null titles keep the current header and only refresh rows.
		if (titles != null) {
			// One color per title, so setValues gets arrays of equal length.
			int[] colors = new int[titles.length];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = Color.BLACK;
			}
			page.header.setModel(model);
			page.header.setValues(titles, colors);
			page.listview.setListHeader(page.header);
		}
		if (page.simpleListAdapter != null) {
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
