package com.evtanix.optimize;

/**
 * 界面跳转回调：记录最近离开的页面，供“返回上一页”（页面id -1）的请求换成真实页面id。
 */
public class FrameIdMapper {
	private static int lastPageId = 0;

	/** 页面离开栈顶时调用 */
	public void onPageJump(int pageId) {
		lastPageId = pageId;
	}

	/**
	 * Page id -1 maps to the page left last; any other id (or no recorded page) gives def.
	 */
	public static int mapFrameId(Object pageId, int def) {
		if (pageId instanceof Integer && ((Integer) pageId).intValue() == -1 && lastPageId != 0) {
			return lastPageId;
		}
		return def;
	}
}
