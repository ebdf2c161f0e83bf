/*
 * Table model for a CNJJjjzh screen whose column ids and headers are read from that screen once,
 * at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class JjzhRequestModel extends TableModel {

	final CNJJjjzh owner;
	
	public JjzhRequestModel(final CNJJjjzh owner) {
		super(owner);
		this.owner = owner;
			columnIds = CNJJjjzh.getColumnIds(owner);
			columnNames = CNJJjjzh.getColumnHeaders(owner);
	}
}
