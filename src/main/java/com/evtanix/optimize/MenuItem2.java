/*
 * Entry in the hbjjFirstPage menu list; the constructor's key becomes the type, so passing 0 makes
 * a title row.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.hbjjFirstPage;

public class MenuItem2 {
	
	final hbjjFirstPage owner;

	/**
	 * 菜单显示名称。
	 */
	public String text;
	/**
	 * 类型，0：标题；非0：普通菜单。
	 */
	public int type;
	
	public MenuItem2(hbjjFirstPage hbjjFirstPage, String name, int key) {
		owner = hbjjFirstPage;
		text = name;
		type = key;
	}
}
