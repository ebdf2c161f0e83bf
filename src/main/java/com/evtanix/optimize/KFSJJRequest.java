/*
 * Table model for KFSJJKeRenGouJJ with page id 4444; its values and column ids are read from the
 * page at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class KFSJJRequest extends TableModel {

	final KFSJJKeRenGouJJ page;

	public KFSJJRequest(KFSJJKeRenGouJJ page) {
		super(page);
		this.page = page;
		pageId = 4444;
		values = KFSJJKeRenGouJJ.getTableData(page);
		columnIds = KFSJJKeRenGouJJ.getTableIds(page);
	}

}
