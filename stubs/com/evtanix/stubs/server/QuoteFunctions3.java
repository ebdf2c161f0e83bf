// Stand-in for the broker's quote/trading server: the sector (板块) tables of the quotes area and the
// capital-flow (DDE) tables of sectors and stocks, computed from the stocks of the data file and its
// "sector" records (sector code, name and member stocks).
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Sector rows: 4 code, 55 name, 10 the sector index (1000 at the members' previous close, moving with
 * the sum of their last prices), 34818/34313/34821 change %, 34387 change, 34385 the members' turnover.
 * Request bodies: rowcount, startrow, sortid, sortorder (0 descending) as the other tables; blockcode
 * names the sector of the sector-stock tables. Paged like the other tables (extras 34056, 34055).
 */
final class QuoteFunctions3 {
	private QuoteFunctions3() {
	}

	/** sector &lt;code&gt; &lt;name&gt; &lt;member codes...&gt; */
	static void record(Market m, String[] f) {
		String[] v = new String[f.length - 2];
		System.arraycopy(f, 2, v, 0, v.length);
		m.sectors.put(f[1], v);
	}

	static void register(Dispatcher d) {
		// sector ranking (BankuaiGGTable) and the sectors' capital flow (BankuaiDdeTable)
		d.on(2293, 1307, QuoteFunctions3::sectors);
		d.on(2295, 1278, QuoteFunctions3::sectors);
		// stocks of one sector (HangQingBankuaiGGTable, BankuaiGGDDETable) and its header quote
		d.on(2294, 1308, c -> QuoteFunctions.list(c, members(c)));
		d.on(2296, 1278, c -> QuoteFunctions.list(c, members(c)));
		d.on(2294, 1309, QuoteFunctions3::header);
		// capital flow of all A-share stocks (JiShiDDETable), sorted like the ranking
		d.on(2297, 1278, RankingFunctions::ranking);
	}

	static List<Market.Stock> members(Call c) {
		List<Market.Stock> r = new ArrayList<>();
		String[] sector = c.market().sectors.get(String.valueOf(c.get("blockcode")));
		if (sector != null)
			for (int i = 1; i < sector.length; i++)
				if (c.market().get(sector[i]) != null)
					r.add(c.market().get(sector[i]));
		return r;
	}

	static void sectors(Call c) {
		int sortId = c.page.getInt("sortid", 34818);
		boolean ascending = c.page.getInt("sortorder", 0) == 1;
		List<Object[]> rows = new ArrayList<>();
		for (Map.Entry<String, String[]> e : c.market().sectors.entrySet())
			rows.add(row(c.market(), e.getKey(), e.getValue()));
		// sorted by change % (sortid 34818 and the DDE ids alike), or by turnover (19, 34385)
		Comparator<Object[]> by = Comparator.comparingLong(r -> sortId == 19 || sortId == 34385 ? (Long) r[2] : (Long) r[1]);
		rows.sort(ascending ? by : by.reversed());
		int start = Math.max(0, c.page.getInt("startrow", 0));
		int count = c.page.getInt("rowcount", -1);
		int end = Math.min(rows.size(), count < 0 ? rows.size() : start + count);
		Payloads.Table t = new Payloads.Table();
		for (int id : IDS)
			t.column(id, "");
		for (int i = start; i < end; i++)
			t.row((String[]) rows.get(i)[3], (int[]) rows.get(i)[4]);
		c.table(t.paging(rows.size(), start));
	}

	static void header(Call c) {
		String code = String.valueOf(c.get("blockcode"));
		String[] sector = c.market().sectors.get(code);
		Payloads.Table t = new Payloads.Table();
		for (int id : IDS)
			t.column(id, "");
		if (sector != null) {
			Object[] r = row(c.market(), code, sector);
			t.row((String[]) r[3], (int[]) r[4]);
		}
		c.table(t.paging(sector == null ? 0 : 1, 0));
	}

	private static final int[] IDS = { 4, 55, 10, 34818, 34313, 34821, 34387, 34385 };

	/** { code, change in 1/10000 of the previous close, turnover, texts, colours } of one sector. */
	private static Object[] row(Market m, String code, String[] sector) {
		long prev = 0, last = 0, amount = 0;
		for (int i = 1; i < sector.length; i++) {
			Market.Stock s = m.get(sector[i]);
			if (s != null) {
				prev += s.prevClose;
				last += s.last();
				amount += s.amount();
			}
		}
		long index = prev == 0 ? 1_000_000 : Math.round(1_000_000.0 * last / prev); // milli-points
		long change = index - 1_000_000;
		String sign = change > 0 ? "+" : "";
		String pct = sign + Num.percent(change, 1_000_000) + "%";
		String chg = sign + Num.fmt(change, 2);
		int col = Payloads.colour(index, 1_000_000);
		String[] texts = { code, sector[0], Num.fmt(index, 2), pct, pct, pct, chg, QuoteFunctions.bigAmount(amount) };
		int[] colours = { Payloads.BLACK, Payloads.BLACK, col, col, col, col, col, Payloads.BLACK };
		return new Object[] { code, prev == 0 ? 0L : (last - prev) * 10000 / prev, amount, texts, colours };
	}
}
