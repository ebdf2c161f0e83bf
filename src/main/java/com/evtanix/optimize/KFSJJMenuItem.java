/*
 * One KFSJJFirstPage menu row: its label and an integer type, with 0 meaning a title row that
 * cannot be selected.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJFirstPage;

public class KFSJJMenuItem {

	public String label;
	public int type;
	
	final KFSJJFirstPage page;
	
	public KFSJJMenuItem(KFSJJFirstPage page, String label,int type) {
		this.page = page;
		this.label = label;
		this.type = type;
	}
	
}
