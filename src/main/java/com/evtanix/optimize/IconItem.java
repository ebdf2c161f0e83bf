/*
 * Holder read by IconGridAdapter: name and iconResId fill a cell, and pageId is the tap target.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.FirstPageForZs;

/**
 * 首页的一个功能图标：名称、图标资源和点击后打开的页面。
 */
public class IconItem {
	final FirstPageForZs page;
	public String name;
	public int iconResId;
	public int pageId;

	public IconItem(FirstPageForZs page) {
		this.page = page;
	}
}
