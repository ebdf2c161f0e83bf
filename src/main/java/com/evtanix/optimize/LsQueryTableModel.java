package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;

/**
 * List model bound to the given query component through the TableModel constructor.
 */
public class LsQueryTableModel extends TableModel
{
    final WeituoLsQueryComponentBase queryComponent;

    public LsQueryTableModel(WeituoLsQueryComponentBase queryComponent) {
		super(queryComponent);
		this.queryComponent = queryComponent;
	}

}
