/*
 * Static checks on a period code; no instance can be made.
 */
package com.evtanix.optimize;

/**
 * K线周期：0-4 分钟线(见 StringUtils.isMinutePeriod)，5 日线，6 周线，7 月线。
 */
public final class PeriodUtils {
	public static final int DAY = 5;
	public static final int WEEK = 6;
	public static final int MONTH = 7;

	private PeriodUtils() {
	}

	public static boolean hasDaily(final int period) {
		return period == DAY;
	}

	public static boolean hasWeekly(final int period) {
		return period == WEEK;
	}

	/** 复权只用于日、周、月线 */
	public static boolean isSupportedPeriod(final int period) {
		// Accepts 5, 6 and 7. The minute periods 0 to 4 and any other value give false.
		return period >= DAY && period <= MONTH;
	}
}
