// Stand-in for the broker's quote/trading server: number parsing and formatting helpers.
package com.evtanix.stubs.server;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Prices are kept as long thousandths (milli-yuan) so arithmetic stays exact. */
final class Num {
	private Num() {
	}

	static int parseInt(String s, int def) {
		if (s == null)
			return def;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static long parseLong(String s, long def) {
		if (s == null)
			return def;
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** "10.23" -> 10230; null/garbage -> def. */
	static long milli(String s, long def) {
		if (s == null)
			return def;
		try {
			return new BigDecimal(s.trim()).movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValueExact();
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** 10230 -> "10.23" (decimals places). */
	static String fmt(long milli, int decimals) {
		return BigDecimal.valueOf(milli).movePointLeft(3).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}

	static String price(long milli) {
		return fmt(milli, 2);
	}

	/** Signed percentage with 2 decimals of part/whole; "0.00" when whole is 0. */
	static String percent(long part, long whole) {
		if (whole == 0)
			return "0.00";
		return BigDecimal.valueOf(part).multiply(BigDecimal.valueOf(100))
				.divide(BigDecimal.valueOf(whole), 2, RoundingMode.HALF_UP).toPlainString();
	}
}
