package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * Redraws the list header and rows from the page's current (emptied) model.
 */
public class RefreshRunnable2 implements Runnable {
	final XinSBYXDCX page;

	public RefreshRunnable2(XinSBYXDCX page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.simpleListAdapter != null) {
			page.header.setModel(page.model);
			page.listview.setListHeader(page.header);
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
