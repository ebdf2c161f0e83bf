/*
 * Table model for JinTongZHCSPage that sets the page id to 0 and copies the table data and column
 * ids from the page when constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHCSPage;

public class JinTongPageRequest extends TableModel {

	final JinTongZHCSPage page;

	public JinTongPageRequest(JinTongZHCSPage page) {
		super(page);
		this.page = page;
		pageId = 0;
		values = JinTongZHCSPage.getTableData(page);
		columnIds = JinTongZHCSPage.getTableIds(page);
	}

}
