// Stand-in for the broker's quote/trading server: the market tables of the other markets (HK stocks
// 2276/1304, US stocks 2277/1305), computed from the stocks of those markets in the data file; and the
// price-alert service (2105/1313 "host=alarm") that keeps the passport users' price alerts.
package com.evtanix.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request body (MarketTableBase pages): rowcount, startrow, reqctrl. Rows are the market's stocks in
 * code order, paged like the other tables (extras 34056 total, 34055 first row); fields as
 * QuoteFunctions.fields (55 name, 10 price, 34313/34818 change %, 34387/34820 change ...).
 */
final class QuoteFunctions2 {
	private QuoteFunctions2() {
	}

	static void register(Dispatcher d) {
		d.on(2276, 1304, c -> QuoteFunctions.list(c, ofMarket(c.market(), "HK")));
		d.on(2277, 1305, c -> QuoteFunctions.list(c, ofMarket(c.market(), "US")));
		d.on(2105, 1313, QuoteFunctions2::alarm);
		d.on(2104, 1313, QuoteFunctions2::alarm); // addalarm (PrewraningAddCondition)
		// capital-flow (DDE) table of the self stocks (SelfcodeDDETable, "marketid=9"): the user's self
		// stocks in their order, paged like the other tables
		d.on(2246, 1278, SelfStockFunctions::table);
		// stock page tab (GGBasePageButton): trade details (StockCJMX)
		d.on(2205, 1271, QuoteFunctions2::trades);
	}

	/** The stock's trades of the day (its ticks), one row each: 1 time HH:MM, 10 price, 12 volume (lots). */
	static void trades(Call c) {
		Market.Stock s = c.market().get(c.get("stockcode"));
		Payloads.Table t = new Payloads.Table().column(1, "").column(10, "").column(12, "");
		long before = s == null ? 0 : s.prevClose;
		for (Market.Tick k : s == null ? new ArrayList<Market.Tick>() : s.ticks) {
			String time = String.format("%02d:%02d", k.time / 100, k.time % 100);
			// a trade above the one before is a buy (red), below it a sell (green)
			t.row(new String[] { time, Num.price(k.price), String.valueOf(k.volume / 100) },
					new int[] { Payloads.BLACK, Payloads.colour(k.price, s.prevClose), Payloads.colour(k.price, before) });
			before = k.price;
		}
		c.table(t);
	}

	/**
	 * Price alerts (CheckPreWarningListView and its helpers): "host=alarm url=index.php?reqtype=...&account=
	 * &userid=<passport user>...". selectalarm&state=1|3 lists the user's alerts of that state
	 * (&lt;item&gt;: id, stockinfo, describe, datatime, template, value, state, type) with the count of
	 * triggered ones in &lt;history&gt;; deletealarm&id= removes one; setalarmvalue&id=&value= changes its
	 * value. Replies are XML in a binary message (BinaryMessage kind 4).
	 */
	static void alarm(Call c) {
		Map<String, String> q = new HashMap<>();
		String url = c.get("url");
		if (url != null)
			for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					q.put(pair.substring(0, i), pair.substring(i + 1));
			}
		String user = q.get("userid");
		List<String[]> alarms = user == null ? new ArrayList<>() : c.state.alarms.computeIfAbsent(user, k -> new ArrayList<>());
		String type = String.valueOf(q.get("reqtype"));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		if (type.equals("selectalarm")) {
			String state = q.getOrDefault("state", "1");
			int history = 0;
			xml.append("<alarmlist>");
			for (String[] a : alarms)
				if ("3".equals(a[4]))
					history++;
			xml.append("<history>").append(history).append("</history>");
			for (String[] a : alarms) {
				if (!state.equals(a[4]))
					continue;
				Market.Stock s = c.market().get(a[1]);
				xml.append("<item><id>").append(a[0]).append("</id><stockinfo>")
						.append(s == null ? a[1] : s.name + "(" + s.code + ")").append("</stockinfo><describe>")
						.append(describe(a[2], a[3])).append("</describe><datatime>").append(a[6])
						.append("</datatime><template>").append(a[2]).append("</template><value>").append(a[3])
						.append("</value><state>").append(a[4]).append("</state><type>").append(a[5])
						.append("</type></item>");
			}
			xml.append("</alarmlist>");
		} else if (type.equals("addalarm")) {
			// arr0=a,7.5|c,3.0: one waiting alert per condition, expiring a month after the trading day
			String code = q.get("stockcode");
			boolean ok = user != null && code != null && c.market().get(code) != null && q.get("arr0") != null;
			if (ok) {
				java.time.LocalDate d = java.time.LocalDate.parse(String.valueOf(c.market().date),
						java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusMonths(1);
				for (String cond : q.get("arr0").split("\\|")) {
					String[] tv = cond.split(",");
					int next = 1;
					for (List<String[]> l : c.state.alarms.values())
						for (String[] a : l)
							next = Math.max(next, Integer.parseInt(a[0]) + 1);
					// prices (a, b) are kept with 2 decimals, percentages as sent
					String value = "a".equals(tv[0]) || "b".equals(tv[0]) ? String.format("%.2f", Double.parseDouble(tv[1])) : tv[1];
					alarms.add(new String[] { String.valueOf(next), c.market().get(code).code, tv[0], value, "1",
							"1".equals(q.get("pushwarning")) ? "2" : "1", d.toString() });
				}
			}
			xml.append("<retMsg><addalarm><success>").append(ok ? 1 : -5).append("</success><content>")
					.append(ok ? "" : "预警设置失败").append("</content></addalarm></retMsg>");
		} else {
			String id = q.get("id");
			String[] found = null;
			for (String[] a : alarms)
				if (a[0].equals(id))
					found = a;
			boolean ok = found != null;
			if (ok && type.equals("deletealarm"))
				alarms.remove(found);
			else if (ok && type.equals("setalarmvalue") && q.get("value") != null && !q.get("value").isEmpty())
				found[3] = q.get("value");
			else if (!type.equals("deletealarm"))
				ok = false;
			xml.append("<retMsg><").append(type).append("><success>").append(ok ? 1 : 0).append("</success><msg>")
					.append(ok ? "" : "没有这条预警").append("</msg></").append(type).append("></retMsg>");
		}
		c.reply(Reply.KIND_BINARY9, xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** What an alert watches: a rises to, b falls to, c change % up to, d change % down to. */
	static String describe(String template, String value) {
		switch (template) {
		case "a":
			return "股价上涨到" + value;
		case "b":
			return "股价下跌到" + value;
		case "c":
			return "涨幅超过" + value + "%";
		default:
			return "跌幅超过" + value + "%";
		}
	}

	static List<Market.Stock> ofMarket(Market m, String market) {
		List<Market.Stock> r = new ArrayList<>();
		for (Market.Stock s : m.stocks.values())
			if (!s.index && market.equals(s.market))
				r.add(s);
		r.sort((a, b) -> a.code.compareTo(b.code));
		return r;
	}
}
