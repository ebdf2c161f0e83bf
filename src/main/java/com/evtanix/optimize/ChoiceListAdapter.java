/*
 * Table model that keeps the KFSJJdqde screen it was built for, which it also passes to
 * TableModel.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

public class ChoiceListAdapter extends TableModel {

	final KFSJJdqde owner;

	public ChoiceListAdapter(KFSJJdqde kFSJJdqde) {
		super(kFSJJdqde);
		owner = kFSJJdqde;
	}
}
