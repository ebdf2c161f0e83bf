package com.evtanix.optimize;

// 拉动方向到switch分支序号的映射
public class PullModeSwitchMap {
	/**
	 * Indexed by enum ordinal; 0 marks a constant with no branch. The catches let the class still
	 * load if a constant is absent.
	 */
	public static final int[] MODE_INDEX = new int[PullMode.values().length];

	static {
		try {
			MODE_INDEX[PullMode.PULL_FROM_END.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			MODE_INDEX[PullMode.PULL_FROM_START.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
