/*
 * Puts a new FundListAdapter model and header values into the KFSJJccjj screen's list header,
 * attaches that header to the list view again, and refreshes the adapter if one exists. It changes
 * views, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJccjj;

public class ListHeaderUpdater implements Runnable {

	final KFSJJccjj owner;
	final FundListAdapter model;
	final String[] values;

	public ListHeaderUpdater(KFSJJccjj kFSJJccjj, FundListAdapter mModel,
			String[] mValues) {
		owner = kFSJJccjj;
		model = mModel;
		values = mValues;
	}

	@Override
	public void run() {
		owner.header.setModel(model);
		owner.header.setValues(values, KFSJJccjj.getColors(owner));
		owner.listview.setListHeader(owner.header);
		if (owner.simpleListAdapter != null)
			owner.simpleListAdapter
					.notifyDataSetChanged();
	}
}
