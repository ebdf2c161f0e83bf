/*
 * Row data for EduItemAdapter, pairing a display name with a key and keeping the owning page
 * alongside.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPage;

public class EduItem {
	
	final HKStockEduQueryPage owner;

	/**
	 * 显示名称。
	 */
	public String text;
	
	/**
	 * 标识；为0时条目不可用，同时作为右侧显示控件的索引键。
	 */
	public int key;

	public EduItem(HKStockEduQueryPage hkStockEduQueryPage, String name, int key) {
		owner = hkStockEduQueryPage;
		this.text = name;
		this.key = key;
	}
}
