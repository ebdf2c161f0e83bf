package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeShenGouJJ;

/**
 * Table model of the purchasable-funds page, holding the page's current rows and column ids.
 */
public class KFSJJShenGouRequest extends TableModel {

	final KFSJJKeShenGouJJ page;

	public KFSJJShenGouRequest(KFSJJKeShenGouJJ page) {
		super(page);
		this.page = page;
		values = KFSJJKeShenGouJJ.getTableData(page);
		columnIds = KFSJJKeShenGouJJ.getTableIds(page);
	}
}
