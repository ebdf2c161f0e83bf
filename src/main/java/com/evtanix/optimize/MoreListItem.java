/*
 * One menu entry: a display name read by MoreListAdapter and an integer id exposed through the
 * static getId.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.guojin.GuoJinMore;

public class MoreListItem {
	
	final GuoJinMore guoJinMore;
	
	String name;
	
	private int id;

	public static int getId(MoreListItem item) {
		return item.id;
	}

	public MoreListItem(GuoJinMore more, String itemName, int itemId) {
		guoJinMore = more;
		name = itemName;
		id = itemId;
	}
}
