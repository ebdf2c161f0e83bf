/*
 * Table model for a KFSJJccjj screen that starts with zero rows and takes its column ids and names
 * from that screen.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJccjj;

public class FundListAdapter extends TableModel {

	final KFSJJccjj owner;

	public FundListAdapter(KFSJJccjj kFSJJccjj) {
		super(kFSJJccjj);
		owner = kFSJJccjj;
		rowCount = 0;
		columnIds = KFSJJccjj.getColumnIds(owner);
		columnNames = KFSJJccjj.getColumnNames(owner);
	}
}
