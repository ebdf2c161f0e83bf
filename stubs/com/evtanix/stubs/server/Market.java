// Stand-in for the broker's quote/trading server: the stocks it quotes, and the quotes, order
// book, time-sharing and K-line series computed from their ticks and daily history.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** All stocks of the data file. Prices are long milli-yuan (see {@link Num}). */
final class Market {
	final Map<String, Stock> stocks = new LinkedHashMap<>();
	/** Sectors (板块): code -> { name, member stock codes... }, data-file "sector" records (QuoteFunctions3). */
	final Map<String, String[]> sectors = new LinkedHashMap<>();
	/** Pinyin initials of the stock names: code -> letters, data-file "pinyin" records (QuoteFunctions search). */
	final Map<String, String> pinyin = new LinkedHashMap<>();
	int date = 20240105;

	static final class Tick {
		final int time; // HHMM
		final long price;
		final long volume;
		/** Turnover in milli-yuan (given for indices; otherwise price * volume). */
		final long amount;

		Tick(int time, long price, long volume, long amount) {
			this.time = time;
			this.price = price;
			this.volume = volume;
			this.amount = amount > 0 ? amount : price * volume;
		}
	}

	/** One bar: date (yyyymmdd) or time (yyyymmddHHMM), prices, volume, amount. */
	static final class Bar {
		long time;
		long open, high, low, close, volume, amount;

		Bar(long time, long open, long high, long low, long close, long volume, long amount) {
			this.time = time;
			this.open = open;
			this.high = high;
			this.low = low;
			this.close = close;
			this.volume = volume;
			this.amount = amount;
		}
	}

	static final class Stock {
		final String code;
		final String market;
		final String name;
		final long prevClose;
		final long shares;
		final boolean index;
		final List<Tick> ticks = new ArrayList<>();
		final List<Bar> days = new ArrayList<>();

		Stock(String code, String market, String name, long prevClose, long shares, boolean index) {
			this.code = code;
			this.market = market;
			this.name = name;
			this.prevClose = prevClose;
			this.shares = shares;
			this.index = index;
		}

		long last() {
			return ticks.isEmpty() ? prevClose : ticks.get(ticks.size() - 1).price;
		}

		long open() {
			return ticks.isEmpty() ? 0 : ticks.get(0).price;
		}

		long high() {
			long h = 0;
			for (Tick t : ticks)
				h = Math.max(h, t.price);
			return h;
		}

		long low() {
			long l = Long.MAX_VALUE;
			for (Tick t : ticks)
				l = Math.min(l, t.price);
			return ticks.isEmpty() ? 0 : l;
		}

		long volume() {
			long v = 0;
			for (Tick t : ticks)
				v += t.volume;
			return v;
		}

		/** Turnover in milli-yuan. */
		long amount() {
			long a = 0;
			for (Tick t : ticks)
				a += t.amount;
			return a;
		}

		long change() {
			return last() - prevClose;
		}

		int lastTime() {
			return ticks.isEmpty() ? 930 : ticks.get(ticks.size() - 1).time;
		}

		/** Limit-up/down price (10% of the previous close, rounded to the cent). */
		long limit(boolean up) {
			long d = Math.round(prevClose / 10.0 / 10.0) * 10;
			return up ? prevClose + d : prevClose - d;
		}

		/** The minimum price step in milli-yuan: one cent; an HK stock's from the HK step table at its last price. */
		long step() {
			if ("HK".equals(market))
				for (String[] r : HkFunctions.STEPS)
					if (last() < Math.round(Double.parseDouble(r[1]) * 1000))
						return Math.round(Double.parseDouble(r[2]) * 1000);
			return 10;
		}

		/** Shares traded at exactly this price during the day. */
		long tradedAt(long price) {
			long v = 0;
			for (Tick t : ticks)
				if (t.price == price)
					v += t.volume;
			return v;
		}

		/**
		 * Five-level book around the last price: asks last+1..+5 steps, bids last..-4 steps. The
		 * volume at a level is the open orders resting there plus a tenth of what traded there
		 * today (at least 100 shares).
		 */
		long[][] book(Trading trading) {
			long[][] r = new long[4][5]; // bidPrice, bidVol, askPrice, askVol
			long last = last();
			for (int i = 0; i < 5; i++) {
				long bid = last - i * step();
				long ask = last + (i + 1) * step();
				r[0][i] = bid;
				r[1][i] = Math.max(100, tradedAt(bid) / 10 / 100 * 100) + (trading == null ? 0 : trading.restingShares(code, true, bid));
				r[2][i] = ask;
				r[3][i] = Math.max(100, tradedAt(ask) / 10 / 100 * 100) + (trading == null ? 0 : trading.restingShares(code, false, ask));
			}
			return r;
		}

		/**
		 * Time-sharing series: one point per trading minute from 09:30 to the last tick
		 * (11:31-12:59 skipped), price carried forward, average price = cumulative amount /
		 * cumulative volume.
		 */
		List<long[]> minutes() {
			List<long[]> out = new ArrayList<>(); // {HHMM, price, avg, volume}
			int end = lastTime();
			long price = ticks.isEmpty() ? prevClose : ticks.get(0).price;
			long cumVol = 0, cumAmt = 0;
			int ti = 0;
			for (int t = 930; t <= end; t = nextMinute(t)) {
				long vol = 0;
				while (ti < ticks.size() && ticks.get(ti).time <= t) {
					Tick k = ticks.get(ti++);
					price = k.price;
					vol += k.volume;
					cumAmt += k.price * k.volume;
				}
				cumVol += vol;
				long avg = cumVol == 0 ? price : cumAmt / cumVol;
				out.add(new long[] { t, price, avg, vol });
			}
			return out;
		}

		/** Today's bar from the ticks, or null before the first tick. */
		Bar today(int date) {
			if (ticks.isEmpty())
				return null;
			return new Bar(date, open(), high(), low(), last(), volume(), amount());
		}

		/**
		 * K-line bars of a period: minutes (1, 5, 15, 30, 60) from the ticks, or days / weeks /
		 * months from the daily history plus today. See {@link #periodMinutes}.
		 */
		List<Bar> klines(int period, int date) {
			int minutes = periodMinutes(period);
			if (minutes > 0)
				return minuteBars(minutes, date);
			List<Bar> daily = new ArrayList<>(days);
			Bar today = today(date);
			if (today != null)
				daily.add(today);
			if (period == PERIOD_DAY)
				return daily;
			TreeMap<Long, Bar> groups = new TreeMap<>();
			for (Bar d : daily) {
				long key = period == PERIOD_MONTH ? d.time / 100 : weekKey((int) d.time);
				Bar g = groups.get(key);
				if (g == null)
					groups.put(key, new Bar(d.time, d.open, d.high, d.low, d.close, d.volume, d.amount));
				else {
					g.time = d.time;
					g.high = Math.max(g.high, d.high);
					g.low = Math.min(g.low, d.low);
					g.close = d.close;
					g.volume += d.volume;
					g.amount += d.amount;
				}
			}
			return new ArrayList<>(groups.values());
		}

		private List<Bar> minuteBars(int minutes, int date) {
			List<Bar> out = new ArrayList<>();
			Bar cur = null;
			int n = 0;
			for (long[] m : minutes()) {
				if (cur == null || n == minutes) {
					cur = new Bar(date * 10000L + m[0], m[1], m[1], m[1], m[1], 0, 0);
					out.add(cur);
					n = 0;
				}
				cur.time = date * 10000L + m[0];
				cur.high = Math.max(cur.high, m[1]);
				cur.low = Math.min(cur.low, m[1]);
				cur.close = m[1];
				cur.volume += m[3];
				cur.amount += m[1] * m[3];
				n++;
			}
			return out;
		}
	}

	/** klineperiod values the client sends (CurveMainRequest): see payload.md / PeriodUtils. */
	static final int PERIOD_DAY = 16384;
	static final int PERIOD_WEEK = 16385;
	static final int PERIOD_MONTH = 16386;

	/** Minutes per bar for minute periods, 0 for day/week/month. */
	static int periodMinutes(int period) {
		switch (period) {
		case 1:
		case 5:
		case 15:
		case 30:
		case 60:
			return period;
		default:
			return 0;
		}
	}

	static int nextMinute(int hhmm) {
		int h = hhmm / 100, m = hhmm % 100 + 1;
		if (m == 60) {
			h++;
			m = 0;
		}
		int t = h * 100 + m;
		return (t > 1130 && t < 1301) ? 1301 : t;
	}

	/** yyyymmdd -> a number that is the same for all days of one Monday-to-Sunday week. */
	static long weekKey(int yyyymmdd) {
		java.time.LocalDate d = java.time.LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
		return d.toEpochDay() - d.getDayOfWeek().getValue();
	}

	Stock get(String code) {
		if (code == null)
			return null;
		Stock s = stocks.get(code.trim());
		if (s == null) {
			// the client may prefix or suffix a market, e.g. "SH600000" or "600000.SH"
			for (Stock c : stocks.values())
				if (code.contains(c.code))
					return c;
		}
		return s;
	}

	/** Records a trade made by the server's own order matching as a new tick. */
	void addTrade(Stock s, long price, long volume) {
		int t = Math.min(1500, nextMinute(s.lastTime()));
		s.ticks.add(new Tick(t, price, volume, 0));
	}
}
