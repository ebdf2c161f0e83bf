/*
 * Puts a new ChoiceListAdapter model and header values into the KFSJJdqde screen's list header,
 * attaches that header to the list view again, and refreshes the adapter if one exists. It changes
 * views, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

public class HeaderUpdateRunnable implements Runnable {

	final KFSJJdqde owner;
	final ChoiceListAdapter model;
	final String[] values;

	public HeaderUpdateRunnable(KFSJJdqde mOwner, ChoiceListAdapter mModel,
			String[] mValues) {
		owner = mOwner;
		model = mModel;
		values = mValues;
	}

	@Override
	public void run() {
		owner.header.setModel(model);
		owner.header.setValues(values, KFSJJdqde.getColors(owner));
		owner.listview.setListHeader(owner.header);
		if (owner.simpleListAdapter != null)
			owner.simpleListAdapter
					.notifyDataSetChanged();
	}
}
