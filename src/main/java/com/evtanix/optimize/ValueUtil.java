package com.evtanix.optimize;

/**
 * 曲线数值判断。
 */
public class ValueUtil {
	private ValueUtil() {
	}

	/** Missing points are stored as Integer.MIN_VALUE (-2147483648); NaN and infinities cannot be drawn either. */
	public static boolean isInvalid(double value) {
		return value == Integer.MIN_VALUE || Double.isNaN(value) || Double.isInfinite(value);
	}
}
