/*
 * Maps each RefreshMode ordinal to a branch number: 1 for pulling from the end, 2 from the start,
 * and 0 for any other mode.
 */
package com.evtanix.optimize;

// 拉动方向到switch分支序号的映射
public class PullModeSwitchMap {
	/** 行情页面队列的类型：3 时翻页会让新页进入前台并请求数据 */
	public static int HQTYPE = 3;

	public static final int[] MODE_INDEX = new int[RefreshMode.values().length];

	static {
		// Each catch leaves that slot at 0 if the constant is missing at run time.
		try {
			MODE_INDEX[RefreshMode.PULL_FROM_END.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			MODE_INDEX[RefreshMode.PULL_FROM_START.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
