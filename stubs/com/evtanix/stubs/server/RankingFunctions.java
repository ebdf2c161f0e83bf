// Stand-in for the broker's quote/trading server: the ranking tables of the quotes area (the A-share
// ranking of MarketTable, frame 2312 page 1208), sorted by the column the client asks for.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Request body (MarketTable / MarketTableConfig): rowcount, startrow, sortorder (0 descending,
 * 1 ascending), marketid, sortid (a field id: 34818 change %, 48 5-minute change %, 34312 turnover
 * rate, 34311 volume ratio, 19 turnover, 10 price, ...). Rows are every non-index stock, sorted,
 * then paged like the other tables (extras 34056 total, 34055 first row).
 */
final class RankingFunctions {
	private RankingFunctions() {
	}

	static void register(Dispatcher d) {
		d.on(2312, 1208, RankingFunctions::ranking);
	}

	static void ranking(Call c) {
		int sortId = c.page.getInt("sortid", 34818);
		boolean ascending = c.page.getInt("sortorder", 0) == 1;
		List<Market.Stock> list = new ArrayList<>(QuoteFunctions.stocks(c.market()));
		Comparator<Market.Stock> by = Comparator.comparingDouble(s -> sortValue(s, sortId));
		list.sort(ascending ? by : by.reversed());
		QuoteFunctions.list(c, list);
	}

	/** The number a field id sorts by. */
	static double sortValue(Market.Stock s, int id) {
		switch (id) {
		case 10:
			return s.last();
		case 34387:
			return s.change();
		case 48:
			return speed(s);
		case 34312:
			return s.shares > 0 ? (double) s.volume() / s.shares : 0;
		case 34311:
			return volumeRatio(s);
		case 19:
			return s.amount();
		case 13:
			return s.volume();
		default: // 34818 and unknown ids: change %
			return s.prevClose == 0 ? 0 : (double) s.change() / s.prevClose;
		}
	}

	/** 快速涨幅: change % of the last tick against the tick before it (the open for the first). */
	static double speed(Market.Stock s) {
		int n = s.ticks.size();
		if (n < 2)
			return 0;
		long before = s.ticks.get(n - 2).price;
		return before == 0 ? 0 : (double) (s.last() - before) / before;
	}

	/** 量比: today's volume per traded minute over the mean daily volume per minute (240) of up to 5 days. */
	static double volumeRatio(Market.Stock s) {
		if (s.ticks.isEmpty() || s.days.isEmpty())
			return 0;
		long sum = 0;
		int days = 0;
		for (int i = s.days.size() - 1; i >= 0 && days < 5; i--, days++)
			sum += s.days.get(i).volume;
		int t = s.ticks.get(s.ticks.size() - 1).time;
		int minutes = t / 100 * 60 + t % 100 - 570; // since 9:30
		if (t >= 1300)
			minutes -= 90; // lunch break
		minutes = Math.max(1, Math.min(240, minutes));
		double perDay = (double) sum / days;
		return perDay == 0 ? 0 : (s.volume() / (double) minutes) / (perDay / 240);
	}

	/** Signed text with 2 decimals, as the client shows percentages. */
	static String pct(double ratio) {
		String t = String.format("%.2f", ratio * 100);
		return (ratio > 0 ? "+" : "") + t + "%";
	}
}
