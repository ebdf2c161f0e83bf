package com.evtanix.optimize;

/**
 * 菜单项数据：标题、图标资源 id、菜单 id（页面 id；0 表示分组标题，不可点击）。
 */
public class MenuItemData {

	public String title;

	public int imageResId;

	public int id;

	/**
	 * @param fromLayout true when the item is declared by a ListMenuItem's layout attributes; no
	 *            caller reads it back.
	 */
	public MenuItemData(String title, int imageResId, int id, boolean fromLayout) {
		this.title = title;
		this.imageResId = imageResId;
		this.id = id;
	}

	@Override
	public String toString() {
		return title + "(" + id + ")";
	}
}
