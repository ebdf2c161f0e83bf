package com.evtanix.optimize;

/**
 * 页面配置节点：页面树中的一页（页面、页面队列、对话框页、设置数据节点）。
 * <p>
 * The node index is the page id. The flag bits hold what a page needs to be built:
 * 0x0000ffff layout key (PageLayoutTable), 0x000f0000 widget kind (0 page, 9 page queue,
 * 10 dialog page, 12 tab navigation page; data nodes use 2..12 as their node type),
 * 0x03f00000 node type (Node2), 0x04000000 hidden, 0x10000000 home page, 0x20000000 cancelable,
 * 0x40000000 refresh frame (the server pushes it), 0x80000000 encrypted frame.
 * The fields NodeReader fills: left = position (8 leaves the title bar alone), top = view type
 * (layout key of the page's tab in a multi page queue), width = level in the page stack,
 * height = data id (menu node of the page, for data nodes the upper value), caption = title,
 * style = sub type (102 range, 103 item), entryFlag = what the entries are (1 child pages,
 * 2 link: the single entry is the page queue this page opens in).
 */
public class PageConfig extends Node2 {

	protected int left;
	protected int top;
	protected int width;
	protected int height;
	protected String caption;
	protected int style;
	protected int entryFlag;
	protected StringList entries;

	public PageConfig(int data) {
		super(data);
	}

	public int getPageId() {
		return index;
	}

	public int getLayoutKey() {
		return flags & 0xffff;
	}

	public int getWidgetKind() {
		return (flags & 0xf0000) >> 16;
	}

	public int getSubType() {
		return style;
	}

	public int getPosition() {
		return left;
	}

	public int getViewType() {
		return top;
	}

	public int getWidth() {
		return width;
	}

	public int getDataId() {
		return height;
	}

	public int getHighValue() {
		return height;
	}

	public String getTitle() {
		return caption;
	}

	/** A page has a layout to build. */
	public boolean isReady() {
		return getLayoutKey() != 0;
	}

	public boolean isVisible() {
		return (flags & 0x4000000) == 0;
	}

	public boolean isHomePage() {
		return (flags & 0x10000000) != 0;
	}

	public boolean isCancelable() {
		return (flags & 0x20000000) != 0;
	}

	public boolean isRefreshFrame() {
		return (flags & 0x40000000) != 0;
	}

	public boolean isEncryptFrame() {
		return (flags & 0x80000000) != 0;
	}

	/** Id of the page queue this page opens in, 0 for a page that is built by itself. */
	public int getLinkId() {
		if (entryFlag == 2 && entries != null && entries.size() > 0) {
			return ((EntryNode) entries.get(0)).key;
		}
		return 0;
	}

	/** Number of child pages (entries of a page queue or tab navigation page). */
	public int getChildCount() {
		if (entryFlag == 1 && entries != null) {
			return entries.size();
		}
		return 0;
	}

	public EntryNode getEntry(int i) {
		if (entries != null && i >= 0 && i < entries.size()) {
			return (EntryNode) entries.get(i);
		}
		return null;
	}

	public PageItem getItem(int i) {
		EntryNode entry = getEntry(i);
		return entry instanceof PageItem ? (PageItem) entry : null;
	}

	/** Type 0x1000000 is a page entry; any other type gives a plain entry. */
	public EntryNode createEntry(int type, int code, int flag) {
		EntryNode entry;
		if (type == 0x1000000) {
			entry = new PageItem(code);
		} else {
			entry = new EntryNode(code);
		}
		entry.setMin(flag);
		return entry;
	}

	@Override
	protected int getSize() {
		return 8;
	}

	@Override
	public int getKind() {
		return 4001;
	}
}
