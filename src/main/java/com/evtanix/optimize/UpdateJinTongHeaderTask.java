/*
 * Installs a new header model and values on the JinTongZHCSPage list, then refreshes the adapter
 * if one exists. Unlike the KFSJJ header tasks, this one sets the header even while the adapter is
 * null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHCSPage;

public class UpdateJinTongHeaderTask implements Runnable {

	final JinTongZHCSPage page;
	final JinTongPageRequest model;
	final String[] values;

	public UpdateJinTongHeaderTask(JinTongZHCSPage page,
			JinTongPageRequest model, String[] values) {
		this.page = page;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		// The model goes in before the values and header ids, so setValues runs against the new
		// model.
		page.header.setModel(model);
		page.header.setValues(values, JinTongZHCSPage.getHeaderIds(page));
		page.listview.setListHeader(page.header);
		if (page.simpleListAdapter != null) {
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
