/*
 * TableModel built for an hbJJjjsh panel, which it also keeps as its owner.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;

public class ListModel extends TableModel {

	final hbJJjjsh owner;

	public ListModel(hbJJjjsh panel) {
		super(panel);
		owner = panel;
	}
}
