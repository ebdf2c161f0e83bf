/*
 * Pairs a display name with an id; TitleAdapter uses the id as the row id and the name as the row
 * text.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.DzhtFirstPage;

/**
 * 一个功能入口：名称和它的功能 id(也是要打开的页面)。
 */
public class TitleItem {
	final DzhtFirstPage page;
	public String title;
	public int id;

	public TitleItem(DzhtFirstPage page, String title, int id) {
		this.page = page;
		this.title = title;
		this.id = id;
	}
}
