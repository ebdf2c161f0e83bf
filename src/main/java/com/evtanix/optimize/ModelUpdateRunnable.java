package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * Puts a new reply's model and titles into the list header and redraws the list.
 */
public class ModelUpdateRunnable implements Runnable {
	final XinSBYXDCX page;
	final StockListModel model;
	final String[] titles;

	public ModelUpdateRunnable(XinSBYXDCX page, StockListModel model, String[] titles) {
		this.page = page;
		this.model = model;
		this.titles = titles;
	}

	@Override
	public void run() {
		if (page.simpleListAdapter != null) {
			page.header.setModel(model);
			page.header.setValues(titles, XinSBYXDCX.getColumnIndexes(page));
			page.listview.setListHeader(page.header);
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
