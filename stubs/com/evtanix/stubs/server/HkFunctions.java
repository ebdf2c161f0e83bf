// Stand-in for the broker's quote/trading server: HK-connect (ggt) voting declarations (HKtpsb), answered
// from the proposals open for voting (data-file "hkvote" records) and the votes the accounts declared;
// HK-connect holdings (WeiTuoChicangHKPage) from the accounts' positions in HK-market stocks.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.List;

/**
 * 3317/21617 with ctrl 2102 (HK code): the notices and proposals open for voting of that stock, one row
 * each (34821 notice no., 34822 proposal no., 34826 title), the stock's name as extra 2103.
 * 3317/21624 with ctrls 2102, 34821, 34822 and 34823-34825 (agree/oppose/abstain shares) asks to
 * declare: a proposal that is open gets the confirmation (3016), others are refused (3005);
 * 3317/21624 "reqctrl=2029" confirms it: the vote is kept for the account (3004).
 * 3318/21618 (the voting query list, HKStockListPage): the votes the account declared, one row each.
 * 3183/1808: the account's positions in HK-market stocks (the holdings page's list, same columns as the
 * 2605 list); 3183/1807: its capital panel, as 2605/1807.
 * HK-connect orders (TransactionHKStock) go on the A-share order frames 2682/1804 and 2604/1805 with ctrl 2213 = ggt:
 * reqctrl 4491/4514 looks the code up (with 36648, the stock's lot: data-file "hklot" records), 4492/4515 asks the
 * buyable / sellable amount (34818), 4493/4516 the HK price-step table; placing (4507/4530) and confirming go as
 * the A-share orders (OrderFunctions).
 */
final class HkFunctions {
	private HkFunctions() {
	}

	static final int FRAME_VOTE = 3317;
	static final int PAGE_VOTE_QUERY = 21617;
	static final int PAGE_VOTE = 21624;
	static final int CTRL_CODE = 2102;
	static final int CTRL_NAME = 2103;
	static final int CTRL_NOTICE = 34821;
	static final int CTRL_PROPOSAL = 34822;
	static final int CTRL_AGREE = 34823;
	static final int CTRL_OPPOSE = 34824;
	static final int CTRL_ABSTAIN = 34825;
	static final int COL_TITLE = 34826;
	static final int TEXT_CONFIRM = 3016;
	static final int TEXT_DONE = 3004;
	static final int TEXT_REFUSED = 3005;
	static final int FRAME_VOTE_LIST = 3318;
	static final int PAGE_VOTE_LIST = 21618;
	static final int FRAME_HOLDINGS = 3183;
	static final int PAGE_HOLDINGS = 1808;
	static final int PAGE_CAPITAL = 1807;

	/** Proposals open for voting { code, notice no., proposal no., title } and the declared votes
	 *  { account, code, notice, proposal, agree, oppose, abstain }. */
	static final class Votes {
		final List<String[]> proposals = new ArrayList<>();
		final List<String[]> declared = new ArrayList<>();
		/** lot (shares per board lot) of each HK stock */
		final java.util.Map<String, Long> lots = new java.util.HashMap<>();
	}

	/** hklot &lt;code&gt; &lt;shares per lot&gt; */
	static void lot(Trading t, String[] f) {
		t.hkVotes.lots.put(f[1], Long.parseLong(f[2]));
	}

	/** hkvote &lt;code&gt; &lt;notice no&gt; &lt;proposal no&gt; &lt;title to the end&gt; */
	static void record(Trading t, String[] f) {
		StringBuilder title = new StringBuilder();
		for (int i = 4; i < f.length; i++)
			title.append(i > 4 ? " " : "").append(f[i]);
		t.hkVotes.proposals.add(new String[] { f[1], f[2], f[3], title.toString() });
	}

	static void register(Dispatcher d) {
		d.on(FRAME_VOTE, PAGE_VOTE_QUERY, HkFunctions::proposals);
		d.on(FRAME_VOTE, PAGE_VOTE, HkFunctions::vote);
		d.on(FRAME_VOTE_LIST, PAGE_VOTE_LIST, HkFunctions::declared);
		d.on(FRAME_HOLDINGS, PAGE_HOLDINGS, HkFunctions::holdings);
		d.on(FRAME_HOLDINGS, PAGE_CAPITAL, c -> {
			Trading.Account a = c.account();
			if (a != null)
				TradeFunctions.capital(c, a);
		});
	}

	static void declared(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table().column(CTRL_CODE, "证券代码").column(CTRL_NOTICE, "公告编号")
				.column(CTRL_PROPOSAL, "议案编号").column(CTRL_AGREE, "赞成").column(CTRL_OPPOSE, "反对")
				.column(CTRL_ABSTAIN, "弃权");
		int n = 0;
		for (String[] v : c.state.hkVotes.declared) {
			if (!v[0].equals(a.id))
				continue;
			n++;
			t.row(new String[] { v[1], v[2], v[3], v[4], v[5], v[6] }, null);
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void holdings(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "证券代码").column(2103, "证券名称").column(2117, "股票余额").column(2121, "可卖数量")
				.column(2122, "成本价").column(2124, "当前价").column(2125, "最新市值").column(2147, "浮动盈亏")
				.column(3616, "盈亏比例");
		int n = 0;
		for (Trading.Position p : a.positions.values()) {
			Market.Stock s = c.market().get(p.code);
			if (s == null || !"HK".equals(s.market))
				continue;
			n++;
			long last = s.last();
			long pl = (last - p.cost) * p.shares;
			int col = Payloads.colour(last, p.cost);
			t.row(new String[] { p.code, s.name, String.valueOf(p.shares), String.valueOf(p.sellable()), Num.fmt(p.cost, 3),
					Num.price(last), Num.price(last * p.shares), Num.price(pl), Num.percent(pl, p.cost * p.shares) },
					new int[] { Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, col,
							Payloads.BLACK, col, col });
		}
		t.paging(n, 0);
		c.table(t);
	}

	/** HK price steps: from (inclusive), to (exclusive), step */
	static final String[][] STEPS = { { "0.01", "0.25", "0.001" }, { "0.25", "0.50", "0.005" }, { "0.50", "10.00", "0.01" },
			{ "10.00", "20.00", "0.02" }, { "20.00", "100.00", "0.05" }, { "100.00", "200.00", "0.10" },
			{ "200.00", "500.00", "0.20" }, { "500.00", "1000.00", "0.50" }, { "1000.00", "2000.00", "1.00" },
			{ "2000.00", "5000.00", "2.00" }, { "5000.00", "9995.00", "5.00" } };

	/** The HK-connect requests of the order pages (ctrl 2213 = ggt); false leaves placing an order to OrderFunctions. */
	static boolean order(Call c, boolean buy) {
		String reqctrl = c.get("reqctrl");
		if (!"ggt".equals(c.ctrl(2213)) || (buy ? "4507" : "4530").equals(reqctrl))
			return false;
		Trading.Account a = c.account();
		if (a == null)
			return true;
		if ("4493".equals(reqctrl) || "4516".equals(reqctrl)) {
			Payloads.Table t = new Payloads.Table().column(34819, "最低价").column(34820, "最高价").column(2128, "价位");
			for (String[] r : STEPS)
				t.row(r, null);
			c.table(t);
			return true;
		}
		String code = c.ctrl(CTRL_CODE);
		Market.Stock s = code == null ? null : c.market().get(code);
		if (s == null || !"HK".equals(s.market)) {
			c.text(3052, "提示", "证券代码不存在：" + code);
			return true;
		}
		long lot = c.state.hkVotes.lots.getOrDefault(s.code, 1L);
		Trading.Position p = a.positions.get(s.code);
		long price = Num.milli(c.ctrl(2127), s.last());
		long can = buy ? (price > 0 ? a.funds / price / lot * lot : 0) : (p == null ? 0 : p.sellable());
		if ("4492".equals(reqctrl) || "4515".equals(reqctrl)) {
			c.ctrls(new Payloads.Ctrls().put(34818, (buy ? "可买\n" : "可卖\n") + can));
			return true;
		}
		c.ctrls(new Payloads.Ctrls().put(CTRL_CODE, "证券代码\n" + s.code).put(CTRL_NAME, "证券名称\n" + s.name)
				.put(2127, "委托价格\n" + Num.price(s.last())).put(36648, "每手股数\n" + lot));
		return true;
	}

	static void proposals(Call c) {
		String code = c.ctrl(CTRL_CODE);
		Payloads.Table t = new Payloads.Table().column(CTRL_NOTICE, "公告编号").column(CTRL_PROPOSAL, "议案编号")
				.column(COL_TITLE, "议案名称");
		for (String[] p : c.state.hkVotes.proposals) {
			if (p[0].equals(code))
				t.row(new String[] { p[1], p[2], p[3] }, null);
		}
		Market.Stock s = code == null ? null : c.market().get(code);
		if (s != null)
			t.extra(CTRL_NAME, s.name);
		c.table(t);
	}

	static void vote(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if ("2029".equals(c.get("reqctrl"))) {
			String[] v = c.session.pendingVote;
			c.session.pendingVote = null;
			if (v == null) {
				c.text(TEXT_REFUSED, "投票申报失败", "没有待确认的投票申报");
				return;
			}
			c.state.hkVotes.declared.add(v);
			c.text(TEXT_DONE, "投票申报成功", "投票申报已受理：" + v[1] + " 公告" + v[2] + " 议案" + v[3]);
			return;
		}
		String code = c.ctrl(CTRL_CODE), notice = c.ctrl(CTRL_NOTICE), proposal = c.ctrl(CTRL_PROPOSAL);
		String[] open = null;
		for (String[] p : c.state.hkVotes.proposals) {
			if (p[0].equals(code) && p[1].equals(notice) && p[2].equals(proposal))
				open = p;
		}
		if (open == null) {
			c.text(TEXT_REFUSED, "投票申报失败", "没有可投票的议案：" + code + " 公告" + notice + " 议案" + proposal);
			return;
		}
		String agree = c.ctrl(CTRL_AGREE), oppose = c.ctrl(CTRL_OPPOSE), abstain = c.ctrl(CTRL_ABSTAIN);
		c.session.pendingVote = new String[] { a.id, code, notice, proposal, agree, oppose, abstain };
		c.text(TEXT_CONFIRM, "投票申报确认", "议案：" + open[3] + "\n赞成" + agree + "股，反对" + oppose + "股，弃权" + abstain
				+ "股，是否确认？");
	}
}
