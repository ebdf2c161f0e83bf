package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;

/**
 * List model bound to the given query component through the BaseListModel constructor.
 */
public class LsQueryTableModel extends BaseListModel
{
    final WeituoLsQueryComponentBase queryComponent;

    public LsQueryTableModel(WeituoLsQueryComponentBase queryComponent) {
		super(queryComponent);
		this.queryComponent = queryComponent;
	}

}
