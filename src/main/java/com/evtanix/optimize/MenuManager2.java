/*
 * Remembers the id of the foreground page for menu handling.
 */
package com.evtanix.optimize;

/**
 * 菜单项的处理：记录菜单所属的当前页面。
 */
public class MenuManager2 {
	/**
	 * This stays -1 until setState is first called.
	 */
	private int state = -1;

	/** 当前前台页面的id */
	public void setState(int pageId) {
		this.state = pageId;
	}

	public int getState() {
		return state;
	}
}
