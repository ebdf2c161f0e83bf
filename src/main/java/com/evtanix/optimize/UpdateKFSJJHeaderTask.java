/*
 * Applies the request model and header values to the KFSJJKeRenGouJJ page's list header and then
 * refreshes the list. Until the page has a list adapter, nothing happens at all, so a header
 * update that arrives earlier is lost.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class UpdateKFSJJHeaderTask implements Runnable {

	final KFSJJKeRenGouJJ page;
	final KFSJJRequest model;
	final String[] values;

	public UpdateKFSJJHeaderTask(KFSJJKeRenGouJJ page,
			KFSJJRequest model, String[] values) {
		this.page = page;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		if (page.simpleListAdapter != null) {
			page.header.setModel(model);
			page.header.setValues(values, KFSJJKeRenGouJJ.getHeaderIds(page));
			page.listview.setListHeader(page.header);
			if (page.simpleListAdapter != null) {
				page.simpleListAdapter.notifyDataSetChanged();
			}
		}
	}
}
