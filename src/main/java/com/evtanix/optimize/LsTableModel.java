package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLsComponentBase;

/**
 * List model bound to the given component through the TableModel constructor.
 */
public class LsTableModel extends TableModel
{
    final WeituoLsComponentBase lsComponent;

    public LsTableModel(WeituoLsComponentBase lsComponent) {
		super(lsComponent);
		this.lsComponent = lsComponent;
	}

}
