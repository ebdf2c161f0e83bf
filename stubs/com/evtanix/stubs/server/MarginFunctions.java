// Stand-in for the broker's quote/trading server: margin trading (融资融券) — the credit login,
// margin orders, repayments, credit transfers and the credit queries, answered from the logged-in
// account (its funds, positions, deals, banks) and a credit ledger kept per account.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Frames and pages as the margin pages (android.weituo.component.rzrq) send them:
 * 2647/21430 credit login (ctrl 36611 account, 36612 password: text 3044 logged in, 3052 refused),
 * 2647/21431 credit logout. Every other margin request before the credit login gets text 3060.
 * 2604: 1992/1994 code lookup ("reqtype=262144", ctrl 2102, optional 2127 price), 20111 available
 * funds; orders on 1993/1955 (buy), 1995/1956 (sell), 1958 (sell to repay), 1957 (buy to return)
 * with ctrls 2102/2127/36615 are kept and answered with text 3016 (1958/1957 without a debt to repay:
 * 3052); the page's confirm (the same or
 * the "save" page 1983/1985/1984/1976/1964, no ctrls) places them (3051 done, 3052 refused).
 * 1968 direct repayment (reqtype=262144 asks for available funds / debt; reqctrl 2026 cash 36615,
 * 2027 securities 2102 + 36615). Queries: 1960 assets/debts, 1961 credit account, 1962 delivery
 * orders and 1963 debt changes (36633/36634 yyyyMMdd), 1970/1971 open financing/securities debts,
 * 1972/1973 repaid ones (dates, currency 2119), 1974/1975 debt summaries, 1977 eligible securities, 1978
 * lendable securities (reqctrl 5100, ctrl 2102 filter), 1982 capital flow, 1986 contract flow,
 * 1979 agreements, 1980/1981 trade/fund password change (36612 old, 36613 new: text 3053).
 * 2606: 1997 bank -> credit, 1999 credit -> bank (reqtype=262144: ctrl 36601 bank, 36602 transferable;
 * ctrls 36604 amount, 36605 bank password, 36606 fund password: text 3014/3015 to confirm; an empty
 * request confirms), 1998 bank balance (3016, then the balance), 1996 transfer records.
 */
final class MarginFunctions {
	private MarginFunctions() {
	}

	static final int TEXT_LOGIN_FIRST = 3060;
	static final int TEXT_LOGGED_IN = 3044;
	static final int TEXT_CONFIRM = 3016;
	static final int TEXT_DONE = 3051;
	static final int TEXT_REFUSED = 3052;
	static final int TEXT_PASSWORD_CHANGED = 3053;
	/** 授信额度 (milli-yuan) and the financing rate / lending fee shown with it */
	static final long CREDIT_LIMIT = 1000000L * 1000;

	/** One financing (cash) or securities debt. */
	static final class Debt {
		String code;
		boolean cash;
		long shares, amount, repaid;
		int date, repaidDate;
	}

	/** The credit ledger of one account. */
	static final class Credit {
		final List<Debt> debts = new ArrayList<>();
		/** debt changes: { date, time, kind text, code, amount text } */
		final List<String[]> changes = new ArrayList<>();
	}

	/** Per connection: credit login and the request waiting for its confirmation. */
	static final class CreditSession {
		boolean loggedIn;
		String[] pendingOrder;
		String[] pendingTransfer;
	}

	private static final Map<Trading.Account, Credit> credits = Collections.synchronizedMap(new WeakHashMap<>());
	private static final Map<Session, CreditSession> sessions = Collections.synchronizedMap(new WeakHashMap<>());

	static void register(Dispatcher d) {
		d.on(2647, 21430, MarginFunctions::login);
		d.on(2647, 21431, MarginFunctions::logout);
		d.on(2604, new int[] { 1992, 1994, 20111 }, c -> withCredit(c, MarginFunctions::lookup));
		d.on(2604, new int[] { 1993, 1955, 1995, 1956, 1958, 1957, 1983, 1985, 1984, 1976, 1964 },
				c -> withCredit(c, MarginFunctions::order));
		d.on(2604, 1968, c -> withCredit(c, MarginFunctions::repay));
		d.on(2604, new int[] { 1960, 1961, 1962, 1963, 1970, 1971, 1972, 1973, 1974, 1975, 1977, 1978, 1979, 1982,
				1986 }, c -> withCredit(c, MarginFunctions::query));
		d.on(2604, new int[] { 1980, 1981 }, c -> withCredit(c, MarginFunctions::changePassword));
		d.on(2606, new int[] { 1997, 1998, 1999 }, c -> withCredit(c, MarginFunctions::transfer));
		d.on(2606, 1996, c -> withCredit(c, MarginFunctions::transferRecords));
	}

	interface CreditHandler {
		void handle(Call c, Trading.Account a, Credit credit, CreditSession cs);
	}

	static CreditSession creditSession(Call c) {
		synchronized (sessions) {
			CreditSession cs = sessions.get(c.session);
			if (cs == null) {
				cs = new CreditSession();
				sessions.put(c.session, cs);
			}
			return cs;
		}
	}

	static Credit credit(Trading.Account a) {
		synchronized (credits) {
			Credit cr = credits.get(a);
			if (cr == null) {
				cr = new Credit();
				credits.put(a, cr);
			}
			return cr;
		}
	}

	static void withCredit(Call c, CreditHandler h) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		CreditSession cs = creditSession(c);
		if (!cs.loggedIn) {
			c.text(TEXT_LOGIN_FIRST, "提示", "请先登录信用账户");
			return;
		}
		h.handle(c, a, credit(a), cs);
	}

	// ---- login ---------------------------------------------------------------------------------

	static void login(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Trading.Account credit = c.state.login(c.ctrl(36611), c.ctrl(36612));
		if (credit != a) {
			c.text(TEXT_REFUSED, "登录失败", "信用账号或密码错误");
			return;
		}
		creditSession(c).loggedIn = true;
		c.text(TEXT_LOGGED_IN, "登录成功", "信用账户 " + a.id + " 已登录");
	}

	static void logout(Call c) {
		CreditSession cs = creditSession(c);
		cs.loggedIn = false;
		cs.pendingOrder = null;
		cs.pendingTransfer = null;
		c.text(3045, "提示", "已退出信用账户");
	}

	// ---- figures -------------------------------------------------------------------------------

	static long cashDebt(Credit cr) {
		long v = 0;
		for (Debt d : cr.debts)
			if (d.cash)
				v += d.amount - d.repaid;
		return v;
	}

	static long stockDebtValue(Call c, Credit cr) {
		long v = 0;
		for (Debt d : cr.debts)
			if (!d.cash) {
				Market.Stock s = c.market().get(d.code);
				v += (d.shares - d.repaid) * (s == null ? 0 : s.last());
			}
		return v;
	}

	static long stockDebtShares(Credit cr, String code) {
		long v = 0;
		for (Debt d : cr.debts)
			if (!d.cash && d.code.equals(code))
				v += d.shares - d.repaid;
		return v;
	}

	static long creditAvailable(Call c, Credit cr) {
		return Math.max(0, CREDIT_LIMIT - cashDebt(cr) - stockDebtValue(c, cr));
	}

	static String name(Call c, String code) {
		Market.Stock s = c.market().get(code);
		return s == null ? code : s.name;
	}

	// ---- orders --------------------------------------------------------------------------------

	/** 1992 (buy side) / 1994 (sell side) code lookup, 20111 available funds. */
	static void lookup(Call c, Trading.Account a, Credit cr, CreditSession cs) {
		Payloads.Ctrls r = new Payloads.Ctrls();
		r.put(36625, Num.price(a.funds));
		String code = c.ctrl(2102);
		if (c.pageId() == 20111 || code == null) {
			c.ctrls(r);
			return;
		}
		Market.Stock s = c.market().get(code);
		if (s == null || s.index) {
			c.text(TEXT_REFUSED, "提示", "证券代码不存在：" + code);
			return;
		}
		long price = Num.milli(c.ctrl(2127), s.last());
		if (price <= 0)
			price = s.last();
		long can;
		if (c.pageId() == 1992) {
			can = (a.funds + creditAvailable(c, cr)) / price / 100 * 100;
		} else {
			Trading.Position p = a.positions.get(s.code);
			can = p == null ? 0 : p.sellable();
		}
		r.put(2102, s.code).put(2103, s.name).put(2127, Num.price(s.last()));
		r.put(36616, Num.price(s.limit(true))).put(36617, Num.price(s.limit(false)));
		r.put(36614, String.valueOf(can));
		c.ctrls(r);
	}

	static void order(Call c, Trading.Account a, Credit cr, CreditSession cs) {
		String code = c.ctrl(2102);
		if (code != null) {
			// 卖券还款 / 买券还券 need a debt to repay
			if ((c.pageId() == 1958 || c.pageId() == 1976) && cashDebt(cr) <= 0
					|| (c.pageId() == 1957 || c.pageId() == 1964) && stockDebtShares(cr, code) <= 0) {
				c.text(TEXT_REFUSED, "委托失败", c.pageId() == 1958 || c.pageId() == 1976 ? "没有需要归还的融资负债"
						: "没有需要归还的融券负债");
				return;
			}
			// the order as typed: keep it and ask for the confirmation
			cs.pendingOrder = new String[] { code, c.ctrl(2127), c.ctrl(36615) };
			c.text(TEXT_CONFIRM, kindName(c.pageId()) + "确认", "证券代码：" + code + "\n证券名称：" + name(c, code)
					+ "\n委托价格：" + c.ctrl(2127) + "\n委托数量：" + c.ctrl(36615) + "\n确认委托吗？");
			return;
		}
		String[] o = cs.pendingOrder;
		cs.pendingOrder = null;
		if (o == null) {
			c.text(TEXT_REFUSED, "委托失败", "没有待确认的委托");
			return;
		}
		long px = Num.milli(o[1], -1);
		long qty = Num.parseLong(o[2], -1);
		int page = c.pageId();
		boolean buy = page == 1993 || page == 1983 || page == 1955 || page == 1985 || page == 1957 || page == 1964;
		boolean financing = page == 1993 || page == 1983;
		boolean shortSell = page == 1995 || page == 1984;
		if (shortSell) {
			Market.Stock s = c.market().get(o[0]);
			if (s == null || s.index || qty <= 0 || qty % 100 != 0) {
				c.text(TEXT_REFUSED, "委托失败", "证券代码或委托数量错误");
				return;
			}
			if (px * qty > creditAvailable(c, cr)) {
				c.text(TEXT_REFUSED, "委托失败", "信用额度不足");
				return;
			}
			Debt d = new Debt();
			d.code = s.code;
			d.shares = qty;
			d.amount = px * qty;
			d.date = c.market().date;
			cr.debts.add(d);
			// the proceeds of the borrowed shares stay in the credit account
			a.funds += d.amount;
			cr.changes.add(new String[] { String.valueOf(d.date), String.valueOf(c.nowTime()), "融券卖出", d.code,
					String.valueOf(qty) });
			c.text(TEXT_DONE, "委托成功", "融券卖出 " + s.name + " " + qty + "股已委托");
			return;
		}
		long borrowed = 0;
		if (financing) {
			borrowed = Math.max(0, px * qty - a.funds);
			if (borrowed > creditAvailable(c, cr)) {
				c.text(TEXT_REFUSED, "委托失败", "信用额度不足");
				return;
			}
			a.funds += borrowed;
		}
		Trading.Result res = c.state.order(a, o[0], buy, px, qty, c.nowTime());
		if (!res.ok) {
			a.funds -= borrowed;
			c.text(TEXT_REFUSED, "委托失败", res.message);
			return;
		}
		if (borrowed > 0) {
			Debt d = new Debt();
			d.code = o[0];
			d.cash = true;
			d.amount = borrowed;
			d.date = c.market().date;
			cr.debts.add(d);
			cr.changes.add(new String[] { String.valueOf(d.date), String.valueOf(c.nowTime()), "融资买入", d.code,
					Num.price(borrowed) });
		}
		if (page == 1958 || page == 1976)
			repayCash(c, a, cr, px * qty);
		if (page == 1957 || page == 1964)
			returnStock(c, a, cr, o[0], qty);
		c.text(TEXT_DONE, "委托成功", res.message);
	}

	static String kindName(int page) {
		switch (page) {
		case 1993:
			return "融资买入";
		case 1995:
			return "融券卖出";
		case 1958:
			return "卖券还款";
		case 1957:
			return "买券还券";
		case 1955:
			return "担保品买入";
		default:
			return "担保品卖出";
		}
	}

	/** Repays open financing debts, oldest first, out of available funds; returns the amount repaid. */
	static long repayCash(Call c, Trading.Account a, Credit cr, long amount) {
		long left = Math.min(amount, a.funds);
		long done = 0;
		for (Debt d : cr.debts) {
			if (!d.cash || d.repaid >= d.amount || left <= 0)
				continue;
			long part = Math.min(left, d.amount - d.repaid);
			d.repaid += part;
			if (d.repaid >= d.amount)
				d.repaidDate = c.market().date;
			left -= part;
			done += part;
		}
		a.funds -= done;
		if (done > 0)
			cr.changes.add(new String[] { String.valueOf(c.market().date), String.valueOf(c.nowTime()), "归还融资", "",
					Num.price(done) });
		return done;
	}

	/** Returns lent shares of one code out of the position; returns the shares returned. */
	static long returnStock(Call c, Trading.Account a, Credit cr, String code, long shares) {
		Trading.Position p = a.positions.get(code);
		long left = Math.min(shares, p == null ? 0 : p.shares);
		long done = 0;
		for (Debt d : cr.debts) {
			if (d.cash || !d.code.equals(code) || d.repaid >= d.shares || left <= 0)
				continue;
			long part = Math.min(left, d.shares - d.repaid);
			d.repaid += part;
			if (d.repaid >= d.shares)
				d.repaidDate = c.market().date;
			left -= part;
			done += part;
		}
		if (p != null)
			p.shares -= done;
		if (done > 0)
			cr.changes.add(new String[] { String.valueOf(c.market().date), String.valueOf(c.nowTime()), "归还融券", code,
					String.valueOf(done) });
		return done;
	}

	/** 1968 direct repayment. */
	static void repay(Call c, Trading.Account a, Credit cr, CreditSession cs) {
		String reqctrl = c.get("reqctrl");
		String code = c.ctrl(2102);
		if ("2026".equals(reqctrl)) {
			long amount = Num.milli(c.ctrl(36615), -1);
			if (amount <= 0) {
				c.text(TEXT_REFUSED, "还款失败", "还款金额错误");
				return;
			}
			if (cashDebt(cr) <= 0) {
				c.text(TEXT_REFUSED, "还款失败", "没有需要归还的融资负债");
				return;
			}
			long done = repayCash(c, a, cr, amount);
			c.text(done > 0 ? TEXT_DONE : TEXT_REFUSED, done > 0 ? "还款成功" : "还款失败",
					done > 0 ? "已归还融资负债" + Num.price(done) + "元" : "可用资金不足");
			return;
		}
		if ("2027".equals(reqctrl)) {
			long done = returnStock(c, a, cr, code == null ? "" : code, Num.parseLong(c.ctrl(36615), -1));
			c.text(done > 0 ? TEXT_DONE : TEXT_REFUSED, done > 0 ? "还券成功" : "还券失败",
					done > 0 ? "已归还" + name(c, code) + done + "股" : "没有可归还的融券负债或持仓不足");
			return;
		}
		Payloads.Ctrls r = new Payloads.Ctrls();
		r.put(36625, Num.price(a.funds));
		if (code != null) {
			r.put(2102, code).put(2103, name(c, code));
			Market.Stock s = c.market().get(code);
			if (s != null)
				r.put(2127, Num.price(s.last()));
			r.put(36614, String.valueOf(stockDebtShares(cr, code)));
		}
		c.ctrls(r);
	}

	// ---- queries -------------------------------------------------------------------------------

	static boolean inRange(Call c, int date) {
		int from = Num.parseInt(c.ctrl(36633), 0);
		int to = Num.parseInt(c.ctrl(36634), 99999999);
		return date >= from && date <= to;
	}

	static void query(Call c, Trading.Account a, Credit cr, CreditSession cs) {
		Payloads.Table t = new Payloads.Table();
		int page = c.pageId();
		long mv = a.marketValue(c.market());
		switch (page) {
		case 1960: {
			long debt = cashDebt(cr) + stockDebtValue(c, cr);
			long assets = a.funds + a.frozen() + mv;
			t.column(36628, "总资产").column(36630, "总负债").column(36631, "净资产").column(36632, "维持担保比例")
					.column(36625, "可用资金");
			t.row(new String[] { Num.price(assets), Num.price(debt), Num.price(assets - debt),
					debt > 0 ? Num.percent(assets, debt) : "--", Num.price(a.funds) }, null);
			break;
		}
		case 1961:
			t.column(36611, "信用账号").column(36633, "客户姓名").column(36634, "授信额度").column(36635, "可用额度")
					.column(36636, "融资年利率").column(36637, "融券年费率");
			t.row(new String[] { a.id, a.name, Num.price(CREDIT_LIMIT), Num.price(creditAvailable(c, cr)), "8.35%",
					"10.35%" }, null);
			break;
		case 1962:
			t.column(2139, "成交日期").column(2102, "证券代码").column(2103, "证券名称").column(2109, "操作")
					.column(2129, "成交价格").column(2128, "成交数量").column(2131, "成交金额");
			for (Trading.Deal d : a.deals)
				if (inRange(c, d.date))
					t.row(new String[] { String.valueOf(d.date), d.code, name(c, d.code), d.buy ? "买入" : "卖出",
							Num.price(d.price), String.valueOf(d.shares), Num.price(d.price * d.shares) }, null);
			break;
		case 1963:
			t.column(2139, "日期").column(2140, "时间").column(2109, "业务").column(2102, "证券代码").column(2131, "发生数");
			for (String[] ch : cr.changes)
				if (inRange(c, Num.parseInt(ch[0], 0)))
					t.row(ch, null);
			break;
		case 1970:
		case 1971:
		case 1972:
		case 1973: {
			boolean cash = page == 1970 || page == 1972;
			boolean repaid = page >= 1972;
			t.column(2139, "发生日期").column(2102, "证券代码").column(2103, "证券名称")
					.column(2128, cash ? "融资金额" : "融券数量").column(2131, cash ? "已还金额" : "已还数量")
					.column(2132, cash ? "未还金额" : "未还数量");
			for (Debt d : cr.debts) {
				long total = d.cash ? d.amount : d.shares;
				boolean done = d.repaid >= total;
				if (d.cash != cash || done != repaid || (repaid && !inRange(c, d.repaidDate)))
					continue;
				// every debt is in 人民币; the repaid-debt pages filter by currency (ctrl 2119)
				if (c.ctrl(2119) != null && !"人民币".equals(c.ctrl(2119)))
					continue;
				t.row(new String[] { String.valueOf(d.date), d.code, name(c, d.code),
						d.cash ? Num.price(d.amount) : String.valueOf(d.shares),
						d.cash ? Num.price(d.repaid) : String.valueOf(d.repaid),
						d.cash ? Num.price(d.amount - d.repaid) : String.valueOf(d.shares - d.repaid) }, null);
			}
			break;
		}
		case 1974:
		case 1975: {
			boolean cash = page == 1974;
			t.column(2102, "证券代码").column(2103, "证券名称").column(2128, cash ? "未还融资" : "未还融券")
					.column(2124, "最新价");
			Map<String, long[]> sums = new java.util.LinkedHashMap<>();
			for (Debt d : cr.debts)
				if (d.cash == cash)
					sums.computeIfAbsent(d.code, k -> new long[1])[0] += (d.cash ? d.amount : d.shares) - d.repaid;
			for (Map.Entry<String, long[]> e : sums.entrySet()) {
				if (e.getValue()[0] <= 0)
					continue;
				Market.Stock s = c.market().get(e.getKey());
				t.row(new String[] { e.getKey(), name(c, e.getKey()),
						cash ? Num.price(e.getValue()[0]) : String.valueOf(e.getValue()[0]),
						s == null ? "--" : Num.price(s.last()) }, null);
			}
			break;
		}
		case 1977:
		case 1978: {
			String filter = c.ctrl(2102);
			t.column(2102, "证券代码").column(2103, "证券名称").column(2124, "最新价")
					.column(2128, page == 1977 ? "融资保证金比例" : "可融券数量");
			for (Market.Stock s : c.market().stocks.values()) {
				if (s.index || (filter != null && !filter.isEmpty() && !s.code.equals(filter)))
					continue;
				t.row(new String[] { s.code, s.name, Num.price(s.last()), page == 1977 ? "100%" : "100000" }, null);
			}
			break;
		}
		case 1982:
			t.column(2139, "日期").column(2109, "业务").column(2131, "发生金额");
			for (Trading.Transfer tr : a.transfers)
				if (inRange(c, tr.date))
					t.row(new String[] { String.valueOf(tr.date), tr.toBroker ? "银行转入" : "转出银行", Num.price(tr.amount) },
							null);
			break;
		case 1986:
			t.column(2139, "日期").column(2140, "时间").column(2109, "业务").column(2102, "证券代码").column(2131, "发生数");
			for (String[] ch : cr.changes)
				t.row(ch, null);
			break;
		default:
			t.column(2102, "协议编号").column(2103, "协议名称").column(2139, "签署日期");
			t.row(new String[] { "RZRQ" + a.id, "融资融券业务合同", String.valueOf(c.market().date) }, null);
			break;
		}
		t.paging(t.rows.size(), 0);
		c.table(t);
	}

	static void changePassword(Call c, Trading.Account a, Credit cr, CreditSession cs) {
		boolean fund = c.pageId() == 1981;
		String old = c.ctrl(36612);
		String now = c.ctrl(36613);
		String current = fund && a.comPassword != null ? a.comPassword : a.password;
		if (old == null || !old.equals(current)) {
			c.text(TEXT_REFUSED, "修改失败", "原密码错误");
			return;
		}
		if (now == null || now.isEmpty()) {
			c.text(TEXT_REFUSED, "修改失败", "新密码不能为空");
			return;
		}
		if (fund)
			a.comPassword = now;
		else
			a.password = now;
		c.text(TEXT_PASSWORD_CHANGED, "修改成功", "密码已修改，下次登录请使用新密码");
	}

	// ---- transfers -----------------------------------------------------------------------------

	static void transfer(Call c, Trading.Account a, Credit cr, CreditSession cs) {
		Trading.Bank b = a.banks.isEmpty() ? null : a.banks.get(0);
		if (b == null) {
			c.text(TEXT_REFUSED, "转账失败", "没有找到银行账户");
			return;
		}
		int page = c.pageId();
		if ("262144".equals(c.get("reqtype"))) {
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(36601, b.name).put(36602, Num.price(page == 1997 ? b.balance : page == 1999 ? a.funds : -1000));
			c.ctrls(r);
			return;
		}
		if (c.ctrl(36604) != null || c.ctrl(36605) != null) {
			cs.pendingTransfer = new String[] { String.valueOf(page), c.ctrl(36604), c.ctrl(36605), c.ctrl(36606) };
			if (page == 1998) {
				c.text(TEXT_CONFIRM, "查询银行余额", "查询" + b.name + "余额吗？");
				return;
			}
			c.text(page == 1997 ? 3014 : 3015, page == 1997 ? "银行转信用账户确认" : "信用账户转银行确认", "转账银行：" + b.name
					+ "\n转账金额：" + c.ctrl(36604) + "元\n确认转账吗？");
			return;
		}
		String[] p = cs.pendingTransfer;
		cs.pendingTransfer = null;
		if (p == null || Num.parseInt(p[0], 0) != page) {
			c.text(TEXT_REFUSED, "转账失败", "没有待确认的转账");
			return;
		}
		if (page == 1998) {
			if (b.password != null && !b.password.isEmpty() && !b.password.equals(p[2])) {
				c.text(TEXT_REFUSED, "查询失败", "银行密码错误");
				return;
			}
			c.text(TEXT_DONE, "银行余额", b.name + "余额：" + Num.price(b.balance) + "元");
			return;
		}
		long amount = Num.milli(p[1], -1);
		Trading.Result res = page == 1997 ? c.state.transfer(a, b.name, true, amount, p[2], c.nowTime())
				: c.state.transferOut(a, b.name, amount, p[2], p[3], c.nowTime());
		c.text(res.ok ? TEXT_DONE : TEXT_REFUSED, res.ok ? "转账成功" : "转账失败", res.message);
	}

	static void transferRecords(Call c, Trading.Account a, Credit cr, CreditSession cs) {
		Payloads.Table t = new Payloads.Table();
		t.column(2139, "日期").column(2140, "时间").column(2109, "业务").column(2103, "银行").column(2131, "金额")
				.column(2105, "状态");
		for (Trading.Transfer tr : a.transfers)
			t.row(new String[] { String.valueOf(tr.date), String.valueOf(tr.time), tr.toBroker ? "银行转入" : "转出银行",
					tr.bank, Num.price(tr.amount), tr.status }, null);
		t.paging(t.rows.size(), 0);
		c.table(t);
	}
}
