package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoSgedList;

/**
 * List model bound to the given list through the TableModel constructor.
 */
public class SgedTableModel extends TableModel
{
    final WeituoSgedList list;

    public SgedTableModel(WeituoSgedList list) {
		super(list);
		this.list = list;
	}

}
