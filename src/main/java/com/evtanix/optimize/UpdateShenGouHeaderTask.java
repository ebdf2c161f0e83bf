/*
 * Puts the request model and header values on the KFSJJKeShenGouJJ page's list header, installs
 * that header and redraws the list. The whole update is skipped while the page's adapter is null,
 * so it must run after the adapter is created.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeShenGouJJ;

public class UpdateShenGouHeaderTask implements Runnable {

	final KFSJJKeShenGouJJ page;
	final KFSJJShenGouRequest model;
	final String[] values;

	public UpdateShenGouHeaderTask(KFSJJKeShenGouJJ page,
			KFSJJShenGouRequest model, String[] values) {
		this.page = page;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		if (page.simpleListAdapter != null) {
			page.header.setModel(model);
			// The page's own header ids pair with the values array by position.
			page.header.setValues(values, KFSJJKeShenGouJJ.getHeaderIds(page));
			page.listview.setListHeader(page.header);
			if (page.simpleListAdapter != null) {
				page.simpleListAdapter.notifyDataSetChanged();
			}
		}
	}

}
