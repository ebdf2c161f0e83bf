/*
 * Checks market ids against a fixed set of ten codes and fills URL templates, turning ^ into & and
 * replacing the %1$s and %2$s placeholders.
 */
package com.evtanix.optimize;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class MarketIdHelper {

	private static final Set knownCodes = new HashSet(10);

	static {
		if (!knownCodes.isEmpty()) {
			knownCodes.clear();
		}
		knownCodes.add("17");
		knownCodes.add("18");
		knownCodes.add("19");
		knownCodes.add("20");
		knownCodes.add("33");
		knownCodes.add("34");
		knownCodes.add("35");
		knownCodes.add("36");
		knownCodes.add("145");
		knownCodes.add("146");
	}

	/**
	 * The argument is first mapped through AppContext.getSessionValue, and the set is tested
	 * against that mapped value.
	 */
	public static boolean isKnownCode(String marketName) {
		marketName = AppContext.getSessionValue(marketName);
		return knownCodes.contains(marketName);
	}

	/**
	 * %1$s becomes the session value for marketId followed by a colon, or is removed when there is
	 * none, and %2$s becomes marketId itself. Example: marketId 17 with session value X turns
	 * a=%1$s%2$s into a=X:17.
	 */
	public static String formatMarketId(String temp, String marketId) {
		temp = temp.replace('^', '&');
		String marketPrefix = AppContext.getSessionValue(marketId);
		if (marketPrefix != null) {
			String tempMarket = marketPrefix + ":";
			temp = temp.replace("%1$s", tempMarket);
		} else {
			temp = temp.replace("%1$s", "");
		}
		if (marketId != null) {
			temp = temp.replace("%2$s", marketId);
		}
		Log.e("marketId", temp);

		return temp;
	}

	public static String replacePlaceholder(String url, String data) {
		url = url.replace('^', '&');
		if (data != null) {
			url = url.replace("%1$s", data);

		}
		return url;
	}
}
