/*
 * Table model that covers a list page from row 0, with row and column counts copied once at
 * construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ListBase;

public class ListBaseModel extends TableModel {
	final ListBase listBase;
	public ListBaseModel(ListBase listBase) {
		super(listBase);
		this.listBase = listBase;
		startRow = 0;
		rowCount = ListBase.getRows(listBase);
		columnCount = ListBase.getColumns(listBase);
	}
}
