/*
 * Menu entry with a display name and a type; in MenuAdapter, type 0 makes it a section title.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class MenuItem3{
	
	final RzrqFirstPage page;
	public String name;
	public int type;

	public MenuItem3(RzrqFirstPage firstPage, String str, int i) {
		page=firstPage;
		this.name = str;
		this.type = i;
	}
}
