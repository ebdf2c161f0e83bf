/*
 * Value of one tab: icon name, caption and page id, set once in the constructor and then only read
 * through getters.
 */
package com.evtanix.optimize;

/**
 * 标签信息：图标名、标题、页面id。
 */
public class ImageItem {
	private String name;
	private String caption;
	private int id;

	public ImageItem(String name, String caption, int id) {
		this.name = name;
		this.caption = caption;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getCaption() {
		return caption;
	}

	public int getId() {
		return id;
	}
}
