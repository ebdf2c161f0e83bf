/*
 * Menu entry that keeps its child entries in insertion order and exposes them only through an
 * iterator.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 带子菜单的菜单项：key 为标题，value 为图标名，子项为 FlaggedPair。
 */
public class SubMenuEntry extends StringPair {

	/**
	 * Raw list; addItem only lets FlaggedPair entries in.
	 */
	private ArrayList items = new ArrayList();

	public SubMenuEntry(String label, String icon) {
		super(label, icon);
	}

	public void addItem(FlaggedPair item) {
		items.add(item);
	}

	public Iterator itemIterator() {
		return items.iterator();
	}
}
