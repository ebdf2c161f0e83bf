package com.evtanix.optimize;

/**
 * 只发给页面队列中一个页面(pageId)的参数，pageId 为 ALL_PAGES 时发给队列中所有页面，
 * 见 PageQueue.handleEvent。
 */
public class PageParam extends RuntimeParam {

	public static final int ALL_PAGES = -1;

	public PageParam(int type, Object value, int pageId) {
		super(type, value);
		this.pageId = pageId;
	}
}
