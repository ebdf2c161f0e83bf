/*
 * Holds only constants and one static parser; the private constructor stops instances from being
 * made.
 */
package com.evtanix.optimize;

/**
 * 网页发给客户端的动作链接(client.html?action=xxx^参数...)的动作类型。
 */
public class UrlActionParser {

	/** 未知动作 */
	public static final int ACTION_UNKNOWN = 0;

	/** setCallback：网页登记回调函数，页面加载完后客户端调用它 */
	public static final int ACTION_SET_CALLBACK = 1;

	private UrlActionParser() {
	}

	/**
	 * 取 "action=" 之后到 "^" 或 "&" 为止的动作名，返回其类型；没有动作时为 ACTION_UNKNOWN。
	 */
	public static int parseActionType(String url) {
		int start = url.indexOf("action=");
		if (start < 0) {
			return ACTION_UNKNOWN;
		}
		start += "action=".length();
		int end = start;
		// The scan stops at the first '^' or '&', or at the end of the url. So
		// "client.html?action=setCallback^f" yields "setCallback", which is then matched ignoring
		// case.
		while (end < url.length() && url.charAt(end) != '^' && url.charAt(end) != '&') {
			end++;
		}
		// An empty action, as in "action=^x", gives ACTION_UNKNOWN.
		String action = url.substring(start, end);
		if ("setCallback".equalsIgnoreCase(action)) {
			return ACTION_SET_CALLBACK;
		}
		return ACTION_UNKNOWN;
	}
}
