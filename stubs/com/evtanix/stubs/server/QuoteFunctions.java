// Stand-in for the broker's quote/trading server: the quote functions (stock snapshot and order
// book, index bar, stock lists, time-sharing and K-line curves), computed from the data file.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Field ids are the ones the client's pages read: 4 code, 55 name, 10 price, 6 previous close,
 * 7 open, 8 high, 9 low, 13 volume (lots), 19 turnover, 34318/34818 change, 34315/34821 change %,
 * 34312 turnover rate %, order book (StockWDMM): bid 1-5 price/volume 24/25, 26/27, 28/29,
 * 150/151, 154/155; ask 1-5 30/31, 32/33, 34/35, 152/153, 156/157.
 */
final class QuoteFunctions {
	private QuoteFunctions() {
	}

	/** Notice text for a stock code the server does not know. */
	static final int TEXT_NO_STOCK = 3052;

	static final int[] BID_PRICE = { 24, 26, 28, 150, 154 };
	static final int[] BID_VOL = { 25, 27, 29, 151, 155 };
	static final int[] ASK_PRICE = { 30, 32, 34, 152, 156 };
	static final int[] ASK_VOL = { 31, 33, 35, 153, 157 };

	/** Curve series ids (x axis 1 per payload.md; the others follow the snapshot field ids). */
	static final int SERIES_TIME = 1, SERIES_OPEN = 7, SERIES_HIGH = 8, SERIES_LOW = 9, SERIES_CLOSE = 11,
			SERIES_PRICE = 10, SERIES_AVG = 2, SERIES_VOLUME = 13, SERIES_AMOUNT = 19;

	static void register(Dispatcher d) {
		// single stock: 1269 price + order book (StockWDMM, HGTStockHeadline); other 2205 pages
		// (1260 price warning, 1275/1276 level-2 ...) get the same snapshot row
		d.on(2205, Dispatcher.ANY, QuoteFunctions::snapshot);
		d.on(2223, 1253, QuoteFunctions::snapshot); // stock-index-futures headline
		// index bar (IndexBarHandle): one row per index
		d.on(9001, 1201, c -> list(c, indices(c.market())));
		// index table (StockIndexTable) and self-stock / market lists: paged rows of all stocks
		d.on(2202, Dispatcher.ANY, c -> list(c, indices(c.market())));
		d.on(2201, Dispatcher.ANY, c -> list(c, stocks(c.market())));
		// K-line (CurveMainRequest: stockcode, klinecount=-N, klineperiod, [klineendtime])
		d.onKeys(c -> c.get("klineperiod") != null && c.get("stockcode") != null, QuoteFunctions::kline);
		// time-sharing curve: a chart frame (from page config) asking only for a stock code
		d.onKeys(c -> c.get("stockcode") != null && onlyStockCode(c), QuoteFunctions::fenshi);
		// stock search (StockListAdapter): match_stock, startlimit, endlimit
		d.on(8001, 8002, QuoteFunctions::search);
	}

	/**
	 * The A-share stocks and indices whose code or name holds the key, or whose pinyin initials start
	 * with it: 4 code, 55 name, 34064 pinyin, 2 market (17 Shanghai, 33 Shenzhen), 34065 the row number.
	 */
	static void search(Call c) {
		String key = String.valueOf(c.get("match_stock")).toUpperCase();
		int start = c.page.getInt("startlimit", 0), end = c.page.getInt("endlimit", 20);
		Payloads.Table t = new Payloads.Table();
		for (int id : new int[] { 34065, 4, 55, 34064, 2 })
			t.column(id, "");
		int n = 0;
		for (Market.Stock s : c.market().stocks.values()) {
			String py = c.market().pinyin.getOrDefault(s.code, "");
			if (!("SH".equals(s.market) || "SZ".equals(s.market))
					|| !(s.code.contains(key) || s.name.contains(key) || (!py.isEmpty() && py.startsWith(key))))
				continue;
			if (n >= start && n < end)
				t.row(new String[] { String.valueOf(n), s.code, s.name, py, "SH".equals(s.market) ? "17" : "33" },
						new int[] { Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK });
			n++;
		}
		c.table(t);
	}

	private static boolean onlyStockCode(Call c) {
		for (String k : c.page.params.keySet())
			if (!(k.equals("stockcode") || k.equals("frameid") || k.equals("pagelist")))
				return false;
		return true;
	}

	static List<Market.Stock> indices(Market m) {
		List<Market.Stock> r = new ArrayList<>();
		for (Market.Stock s : m.stocks.values())
			if (s.index)
				r.add(s);
		return r;
	}

	/** The A-share stocks (SH/SZ; HK and other markets have tables of their own, see QuoteFunctions2). */
	static List<Market.Stock> stocks(Market m) {
		List<Market.Stock> r = new ArrayList<>();
		for (Market.Stock s : m.stocks.values())
			if (!s.index && ("SH".equals(s.market) || "SZ".equals(s.market)))
				r.add(s);
		return r;
	}

	/** All fields of one stock: id -> {text, colour}. */
	static Map<Integer, Object[]> fields(Market.Stock s, Trading trading) {
		Map<Integer, Object[]> f = new LinkedHashMap<>();
		long pc = s.prevClose;
		int dec = 2;
		put(f, 4, s.code, Payloads.BLACK);
		put(f, 55, s.name, Payloads.BLACK);
		put(f, 10, Num.fmt(s.last(), dec), Payloads.colour(s.last(), pc));
		put(f, 6, Num.fmt(pc, dec), Payloads.BLACK);
		put(f, 7, s.ticks.isEmpty() ? "--" : Num.fmt(s.open(), dec), Payloads.colour(s.open(), pc));
		put(f, 8, s.ticks.isEmpty() ? "--" : Num.fmt(s.high(), dec), Payloads.colour(s.high(), pc));
		put(f, 9, s.ticks.isEmpty() ? "--" : Num.fmt(s.low(), dec), Payloads.colour(s.low(), pc));
		put(f, 13, String.valueOf(s.volume() / 100), Payloads.BLACK);
		put(f, 19, bigAmount(s.amount()), Payloads.BLACK);
		String chg = (s.change() > 0 ? "+" : "") + Num.fmt(s.change(), dec);
		String pct = (s.change() > 0 ? "+" : "") + Num.percent(s.change(), pc) + "%";
		int col = Payloads.colour(s.last(), pc);
		put(f, 34318, chg, col);
		put(f, 34387, chg, col); // 涨跌
		put(f, 34818, pct, col); // 涨幅 (MarketTable, ranking tables)
		put(f, 34315, pct, col);
		put(f, 34821, pct, col);
		put(f, 34313, pct, col); // 涨幅 (HK table)
		put(f, 34820, chg, col); // 涨跌 (US table)
		put(f, 34312, s.shares > 0 ? Num.percent(s.volume(), s.shares) + "%" : "--", Payloads.BLACK);
		if (!s.index) {
			double speed = RankingFunctions.speed(s);
			put(f, 48, RankingFunctions.pct(speed), speed > 0 ? Payloads.RED : speed < 0 ? Payloads.GREEN : Payloads.BLACK);
			put(f, 34311, String.format("%.2f", RankingFunctions.volumeRatio(s)), Payloads.BLACK);
		}
		if (!s.index) {
			long[][] book = s.book(trading);
			for (int i = 0; i < 5; i++) {
				put(f, BID_PRICE[i], Num.price(book[0][i]), Payloads.colour(book[0][i], pc));
				put(f, BID_VOL[i], String.valueOf(book[1][i] / 100), Payloads.BLACK);
				put(f, ASK_PRICE[i], Num.price(book[2][i]), Payloads.colour(book[2][i], pc));
				put(f, ASK_VOL[i], String.valueOf(book[3][i] / 100), Payloads.BLACK);
			}
		}
		return f;
	}

	private static void put(Map<Integer, Object[]> f, int id, String text, int colour) {
		f.put(id, new Object[] { text, colour });
	}

	/** 1.23亿 / 4567.89万 / 123 (milli-yuan in). */
	static String bigAmount(long milli) {
		long yuan = milli / 1000;
		if (yuan >= 100_000_000L)
			return Num.fmt(yuan / 100_000L, 2) + "亿"; // yuan/1e8 with 2 decimals
		if (yuan >= 10_000L)
			return Num.fmt(yuan / 10L, 2) + "万";
		return String.valueOf(yuan);
	}

	/** Table of stocks with every field as a column; rows paged by startrow/rowcount. */
	static Payloads.Table table(List<Market.Stock> list, Trading trading, int start, int count) {
		Payloads.Table t = new Payloads.Table();
		int end = Math.min(list.size(), count < 0 ? list.size() : start + count);
		List<Map<Integer, Object[]>> rows = new ArrayList<>();
		for (int i = Math.max(0, start); i < end; i++)
			rows.add(fields(list.get(i), trading));
		Map<Integer, Object[]> proto = rows.isEmpty() ? fields(list.isEmpty() ? null : list.get(0), trading, true)
				: rows.get(0);
		List<Integer> ids = new ArrayList<>(proto.keySet());
		for (int id : ids)
			t.column(id, "");
		for (Map<Integer, Object[]> r : rows) {
			String[] v = new String[ids.size()];
			int[] k = new int[ids.size()];
			for (int i = 0; i < ids.size(); i++) {
				Object[] e = r.get(ids.get(i));
				v[i] = e == null ? "--" : (String) e[0];
				k[i] = e == null ? Payloads.BLACK : (Integer) e[1];
			}
			t.row(v, k);
		}
		t.paging(list.size(), Math.max(0, start));
		return t;
	}

	private static Map<Integer, Object[]> fields(Market.Stock s, Trading trading, boolean headerOnly) {
		if (s != null)
			return fields(s, trading);
		Map<Integer, Object[]> f = new LinkedHashMap<>();
		put(f, 4, "", Payloads.BLACK);
		put(f, 55, "", Payloads.BLACK);
		return f;
	}

	static void snapshot(Call c) {
		Market.Stock s = c.market().get(c.get("stockcode"));
		if (s == null) {
			// as the server answers a code it does not know: a notice, no row
			if (c.get("stockcode") != null && !c.get("stockcode").isEmpty())
				c.text(TEXT_NO_STOCK, "提示", "股票代码不存在");
			else
				c.table(new Payloads.Table().paging(0, 0));
			return;
		}
		List<Market.Stock> one = new ArrayList<>();
		one.add(s);
		// extra 4: the stock's code (the price-alert page takes the stock from the reply)
		c.table(table(one, c.state, 0, 1).extra(4, s.code));
	}

	static void list(Call c, List<Market.Stock> list) {
		int start = c.page.getInt("startrow", 0);
		int count = c.page.getInt("rowcount", -1);
		// a header column the client sorts by (ColumnDragableTable: sortid, sortorder 0 descending)
		int sortId = c.page.getInt("sortid", -1);
		if (sortId == 4 || sortId == 10 || sortId == 34387 || sortId == 34818) {
			java.util.Comparator<Market.Stock> by = sortId == 4 ? java.util.Comparator.comparing(s -> s.code)
					: java.util.Comparator.comparingDouble(s -> RankingFunctions.sortValue(s, sortId));
			list = new ArrayList<>(list);
			list.sort(c.page.getInt("sortorder", 0) == 1 ? by : by.reversed());
		}
		c.table(table(list, c.state, start, count));
	}

	static void kline(Call c) {
		Market.Stock s = c.market().get(c.get("stockcode"));
		if (s == null) {
			c.curve(new Payloads.Curve());
			return;
		}
		int period = c.page.getInt("klineperiod", Market.PERIOD_DAY);
		int count = Math.abs(c.page.getInt("klinecount", 120));
		long endTime = Num.parseLong(c.get("klineendtime"), 0);
		List<Market.Bar> bars = s.klines(ChartFunctions.period(period), c.market().date);
		if (endTime > 0)
			bars.removeIf(b -> b.time > endTime);
		if (count > 0 && bars.size() > count)
			bars = new ArrayList<>(bars.subList(bars.size() - count, bars.size()));
		int n = bars.size();
		double[] t = new double[n], o = new double[n], h = new double[n], l = new double[n], cl = new double[n],
				v = new double[n], a = new double[n];
		for (int i = 0; i < n; i++) {
			Market.Bar b = bars.get(i);
			t[i] = b.time;
			o[i] = b.open / 1000.0;
			h[i] = b.high / 1000.0;
			l[i] = b.low / 1000.0;
			cl[i] = b.close / 1000.0;
			v[i] = b.volume;
			a[i] = b.amount / 1000.0;
		}
		Payloads.Curve cv = new Payloads.Curve();
		cv.series.put(SERIES_TIME, t);
		cv.series.put(SERIES_OPEN, o);
		cv.series.put(SERIES_HIGH, h);
		cv.series.put(SERIES_LOW, l);
		cv.series.put(SERIES_CLOSE, cl);
		cv.series.put(SERIES_VOLUME, v);
		cv.series.put(SERIES_AMOUNT, a);
		ChartFunctions.indicators(cv, cl, h, l, v);
		cv.values.put(4, s.code);
		cv.values.put(32769, period);
		c.curve(cv);
	}

	static void fenshi(Call c) {
		Market.Stock s = c.market().get(c.get("stockcode"));
		if (s == null) {
			c.curve(new Payloads.Curve());
			return;
		}
		List<long[]> mins = s.minutes();
		int n = mins.size();
		double[] t = new double[n], p = new double[n], avg = new double[n], v = new double[n];
		for (int i = 0; i < n; i++) {
			long[] m = mins.get(i);
			t[i] = m[0];
			p[i] = m[1] / 1000.0;
			avg[i] = m[2] / 1000.0;
			v[i] = m[3];
		}
		Payloads.Curve cv = new Payloads.Curve();
		cv.series.put(SERIES_TIME, t);
		cv.series.put(SERIES_PRICE, p);
		cv.series.put(SERIES_AVG, avg);
		cv.series.put(SERIES_VOLUME, v);
		cv.values.put(4, s.code);
		cv.values.put(6, Num.price(s.prevClose));
		c.curve(cv);
	}
}
