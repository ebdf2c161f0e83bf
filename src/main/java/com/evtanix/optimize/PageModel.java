/*
 * Reads a bottom tab from the held entry. Each getter yields 0 or null when the entry is missing
 * or is not an EntryItem2, so callers must check the result before building a tab.
 */
package com.evtanix.optimize;

/**
 * 底部标签条目：菜单子项（类型7）的页面id（key 低16位）、标题（text）和图标名（label）。
 */
public class PageModel extends EntryHolder {

	public int getPageId() {
		return entry instanceof EntryItem2 ? ((EntryItem2) entry).getLowBits() : 0;
	}

	/** 标签标题 */
	public String getCaption() {
		return entry != null ? entry.getText() : null;
	}

	/** 标签图标的资源名 */
	public String getName() {
		return entry instanceof EntryItem2 ? ((EntryItem2) entry).getLabel() : null;
	}

	@Override
	public int getKind() {
		return 1019;
	}
}
