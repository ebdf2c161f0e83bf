/*
 * Holds the id and sub-id of a chosen menu item as two values that cannot change.
 */
package com.evtanix.optimize;

/**
 * 菜单命令：被选中菜单项的id和子id，作为 RuntimeParam(30, ...) 交给页面。
 */
public class MenuData {
	private int id;
	private int subMenuId;

	public MenuData(int id, int subMenuId) {
		this.id = id;
		this.subMenuId = subMenuId;
	}

	public int getId() {
		return id;
	}

	public int getSubMenuId() {
		return subMenuId;
	}
}
