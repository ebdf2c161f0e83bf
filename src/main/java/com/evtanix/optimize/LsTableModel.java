package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLsComponentBase;

/**
 * List model bound to the given component through the BaseListModel constructor.
 */
public class LsTableModel extends BaseListModel
{
    final WeituoLsComponentBase lsComponent;

    public LsTableModel(WeituoLsComponentBase lsComponent) {
		super(lsComponent);
		this.lsComponent = lsComponent;
	}

}
