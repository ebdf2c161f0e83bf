/*
 * Table model for WithDrawals that starts at row 0 and takes its column ids and names from the
 * component when it is constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsTableModel extends TableModel
{
    final WithDrawals withDrawals;

	public WithDrawalsTableModel(WithDrawals withDrawals) {
		super(withDrawals);
		this.withDrawals = withDrawals;
		startRow = 0;
		columnIds = WithDrawals.getItemIds(withDrawals);
		columnNames = WithDrawals.getColumnNames(withDrawals);
	}
}
