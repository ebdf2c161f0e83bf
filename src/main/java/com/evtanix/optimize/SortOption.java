/*
 * An immutable pair of an int id and a display title, read by SortGroup for the chosen option.
 */
package com.evtanix.optimize;

/**
 * 排序设置里的一个选项：字段(或排序方式)id 和显示名称。
 */
public class SortOption {

	private final int id;
	private final String title;

	public SortOption(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
