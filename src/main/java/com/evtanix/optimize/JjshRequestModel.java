/*
 * Table model for a CNJJjjsh screen whose column ids and headers are read from that screen once,
 * at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.cnjj.CNJJjjsh;

public class JjshRequestModel extends TableModel {

	final CNJJjjsh owner;
	
	public JjshRequestModel(final CNJJjjsh owner) {
		super(owner);
		this.owner = owner;
			columnIds = CNJJjjsh.getColumnIds(owner);
			columnNames = CNJJjjsh.getColumnHeaders(owner);
	}
}
