/*
 * Holds a titled list of options and the index of the chosen one; every lookup by that index goes
 * through getOption, which turns a null list or an out-of-range index into null.
 */
package com.evtanix.optimize;

import java.util.List;

/**
 * 排序设置的一组选项(如排序方式、排序字段)，每组有且只有一个选中项。
 * getValue 是选中项的下标，getId 是选中项的 id。
 */
public class SortGroup {

	private final String title;
	private final List options;
	/**
	 * Starts at 0, and setSelectedIndex does not check the range; with an index past the end,
	 * getSelectedTitle gives "" and getId gives 0.
	 */
	private int selectedIndex;

	public SortGroup(String title, List options) {
		this.title = title;
		this.options = options;
	}

	public String getTitle() {
		return title;
	}

	public int getChildCount() {
		return options == null ? 0 : options.size();
	}

	/** 下标越界时为 null */
	public SortOption getOption(int index) {
		if (options == null || index < 0 || index >= options.size()) {
			return null;
		}
		return (SortOption) options.get(index);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public boolean isItemSelected(int index) {
		return index == selectedIndex;
	}

	public String getSelectedTitle() {
		SortOption option = getOption(selectedIndex);
		return option == null ? "" : option.getTitle();
	}

	public int getValue() {
		return selectedIndex;
	}

	public int getId() {
		SortOption option = getOption(selectedIndex);
		return option == null ? 0 : option.getId();
	}
}
