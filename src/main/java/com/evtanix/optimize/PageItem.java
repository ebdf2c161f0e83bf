/*
 * A thin view over EntryNode that reads and writes the inherited key as the page id and reads the
 * inherited text as the title.
 */
package com.evtanix.optimize;

/**
 * 页面条目：页面队列里的一页，key 为页面id，text 为标题。
 */
public class PageItem extends EntryNode {

	public PageItem(int pageId) {
		super(pageId);
	}

	public int getItemId() {
		return key;
	}

	public void setItemId(int pageId) {
		this.key = pageId;
	}

	public String getTitle() {
		return text;
	}

	@Override
	public int getKind() {
		return 4005;
	}
}
