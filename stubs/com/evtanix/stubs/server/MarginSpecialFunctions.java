// Stand-in for the broker's quote/trading server: the margin account's special positions (专项头寸),
// term contracts (期限合约) and refinancing (转融通) functions, answered from the records of the data
// file (zxtc, zxdebt, jcbd, jc, zrt, zrtjr, ydzg) and what the requests do to them.
package com.evtanix.stubs.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Frames and pages as the rzrq special pages send them:
 * <ul>
 * <li>special positions: 3143/20389 and 3141/20380 list the positions; 3141/20381 (ctrl 2102) asks a
 * security, 3141/20382 (2102, 2127 price, 36621 quantity) sells it short within the position (text
 * 3070); 3144/20384 and 20385 ask the quantity owed and the price, 3144/20386 (2102, 2127, 36615)
 * buys it back to return (3070); 3142/20387 lists the open debts, asks a security's debt contracts
 * (ctrl 36609) or, with "reqctrl=2027", asks to return held shares (question 3016) that
 * "reqctrl=2028" returns;</li>
 * <li>term contracts: 3151/20390 the terms offered (36609 "days:name") or a security's quota (36764)
 * and rate (36765); 3151/20391 the intention order (question 3016), 20393 places it, 20394 lists
 * today's; 3153/20395 the cancellable intentions, 20396 (36760) cancels one; 3152/20399 the open
 * contracts, 20397 (36760) extends one by its term; 3154/20398 (36633/36634) the contracts settled
 * in the range; 3155/20392 (2102 or empty) the eligible securities;</li>
 * <li>refinancing: 3131/20713 (2102 or empty) the bookable securities; 3132/20706 a security's
 * bookable quantity, 3132/20707 books a borrowing; 3121/20711 (36633/36634) the borrowings of the
 * range, 3122/20712 and 3124/20714 the cancellable ones (36760 + "reqtype=196608" asks, "keydown=ok"
 * confirms); 3123/20708 the borrowed contracts, 20709 (36760) one to return early, 20710 applies;
 * 3045/20724 the agreements, 20725 (36760) opens one.</li>
 * </ul>
 * Texts: 3016 question, 3051 done, 3052 refused, 3070 order placed.
 */
final class MarginSpecialFunctions {
	private MarginSpecialFunctions() {
	}

	static final int TEXT_QUESTION = 3016;
	static final int TEXT_DONE = 3051;
	static final int TEXT_REFUSED = 3052;
	static final int TEXT_PLACED = 3070;
	static final int[] TERMS = { 7, 14, 28, 91, 182 };

	/** Special short debt (zxdebt). */
	static final class Debt {
		String account, code;
		int no, date;
		long shares;
	}

	/** Term contract (jc): status 0 intention, 1 open, 2 settled, 3 cancelled. */
	static final class Contract {
		String account, code;
		int no, start, end, settled, term;
		long shares, price;
		int status;
		boolean extended;
	}

	/** Refinancing borrowing (zrtjr): status 0 appointed, 1 borrowed, 2 return applied, 3 cancelled. */
	static final class Borrow {
		String account, code;
		int no, date, term;
		long shares;
		int status;

		String statusText() {
			return status == 0 ? "已预约" : status == 1 ? "已借入" : status == 2 ? "提前归还申请" : "已撤销";
		}
	}

	/** Refinancing agreement an account may open (ydzg). */
	static final class Agreement {
		String code, name;
		int term;
		long rate;
	}

	/** The state these functions keep, next to the accounts of {@link Trading}. */
	static final class Special {
		/** account -> code -> special position shares (zxtc) */
		final Map<String, Map<String, Long>> positions = new LinkedHashMap<>();
		final List<Debt> debts = new ArrayList<>();
		/** code -> { yearly rate (milli-percent), quota shares } (jcbd) */
		final Map<String, long[]> eligible = new LinkedHashMap<>();
		final List<Contract> contracts = new ArrayList<>();
		/** code -> { bookable shares, rate (milli-percent) } (zrt) */
		final Map<String, long[]> bookable = new LinkedHashMap<>();
		final List<Borrow> borrows = new ArrayList<>();
		final List<Agreement> agreements = new ArrayList<>();
		/** account -> agreement codes opened */
		final Map<String, Set<String>> opened = new LinkedHashMap<>();
		int nextNo = 7001;
	}

	/** One data-file record of these functions (the format is at the top of the data file). */
	static void record(Trading t, String[] f) {
		Special sp = t.special;
		switch (f[0]) {
		case "zxtc":
			account(t, f[1]);
			sp.positions.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], Long.parseLong(f[3]));
			break;
		case "zxdebt": {
			Debt d = new Debt();
			d.account = account(t, f[1]).id;
			d.no = Integer.parseInt(f[2]);
			d.date = Integer.parseInt(f[3]);
			d.code = f[4];
			d.shares = Long.parseLong(f[5]);
			sp.debts.add(d);
			sp.nextNo = Math.max(sp.nextNo, d.no + 1);
			break;
		}
		case "jcbd":
			sp.eligible.put(f[1], new long[] { Num.milli(f[2], 0), Long.parseLong(f[3]) });
			break;
		case "jc": {
			Contract c = new Contract();
			c.account = account(t, f[1]).id;
			c.no = Integer.parseInt(f[2]);
			c.code = f[3];
			c.shares = Long.parseLong(f[4]);
			c.price = Num.milli(f[5], 0);
			c.start = Integer.parseInt(f[6]);
			c.end = Integer.parseInt(f[7]);
			c.term = (int) java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(f[6], DAY), LocalDate.parse(f[7], DAY));
			// a ninth field is the date it was settled, or "intent": an intention order not yet done
			c.status = f.length <= 8 ? 1 : "intent".equals(f[8]) ? 0 : 2;
			c.settled = c.status == 2 ? Integer.parseInt(f[8]) : 0;
			sp.contracts.add(c);
			sp.nextNo = Math.max(sp.nextNo, c.no + 1);
			break;
		}
		case "zrt":
			sp.bookable.put(f[1], new long[] { Long.parseLong(f[2]), Num.milli(f[3], 0) });
			break;
		case "zrtjr": {
			Borrow b = new Borrow();
			b.account = account(t, f[1]).id;
			b.no = Integer.parseInt(f[2]);
			b.code = f[3];
			b.shares = Long.parseLong(f[4]);
			b.date = Integer.parseInt(f[5]);
			b.term = Integer.parseInt(f[6]);
			b.status = "borrowed".equals(f[7]) ? 1 : 0;
			sp.borrows.add(b);
			sp.nextNo = Math.max(sp.nextNo, b.no + 1);
			break;
		}
		case "ydzg": {
			Agreement a = new Agreement();
			a.code = f[1];
			a.name = f[2];
			a.term = Integer.parseInt(f[3]);
			a.rate = Num.milli(f[4], 0);
			sp.agreements.add(a);
			break;
		}
		default:
			throw new IllegalArgumentException("unknown record " + f[0]);
		}
	}

	private static Trading.Account account(Trading t, String id) {
		Trading.Account a = t.accounts.get(id);
		if (a == null)
			throw new IllegalArgumentException("no account " + id);
		return a;
	}

	static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

	static void register(Dispatcher d) {
		d.on(3143, 20389, MarginSpecialFunctions::specialPositions);
		d.on(3141, 20380, MarginSpecialFunctions::specialPositions);
		d.on(3141, 20381, MarginSpecialFunctions::shortStock);
		d.on(3141, 20382, MarginSpecialFunctions::shortSell);
		d.on(3144, new int[] { 20384, 20385 }, MarginSpecialFunctions::returnStock);
		d.on(3144, 20386, MarginSpecialFunctions::buyToReturn);
		d.on(3142, 20387, MarginSpecialFunctions::directReturn);
		d.on(3151, 20390, MarginSpecialFunctions::termInfo);
		d.on(3151, 20391, MarginSpecialFunctions::intentionAsk);
		d.on(3151, 20393, MarginSpecialFunctions::intentionPlace);
		d.on(3151, 20394, c -> contracts(c, 0, true));
		d.on(3153, 20395, c -> contracts(c, 0, false));
		d.on(3153, 20396, MarginSpecialFunctions::intentionCancel);
		d.on(3152, 20399, c -> contracts(c, 1, false));
		d.on(3152, 20397, MarginSpecialFunctions::extend);
		d.on(3154, 20398, MarginSpecialFunctions::settled);
		d.on(3155, 20392, MarginSpecialFunctions::eligible);
		d.on(3131, 20713, MarginSpecialFunctions::bookable);
		d.on(3132, 20706, MarginSpecialFunctions::bookableStock);
		d.on(3132, 20707, MarginSpecialFunctions::appoint);
		d.on(3121, 20711, MarginSpecialFunctions::borrowings);
		d.on(3122, 20712, MarginSpecialFunctions::borrowings);
		d.on(3124, 20714, MarginSpecialFunctions::borrowings);
		d.on(3123, new int[] { 20708, 20709, 20710 }, MarginSpecialFunctions::returnApply);
		d.on(3045, new int[] { 20724, 20725 }, MarginSpecialFunctions::agreements);
	}

	private static String name(Call c, String code) {
		Market.Stock s = c.market().get(code);
		return s == null ? code : s.name;
	}

	private static String marketName(Call c, String code) {
		Market.Stock s = c.market().get(code);
		return s != null && "SZ".equals(s.market) ? "深圳" : "上海";
	}

	private static int[] black(int n) {
		int[] r = new int[n];
		java.util.Arrays.fill(r, Payloads.BLACK);
		return r;
	}

	// ---- special positions ---------------------------------------------------------------------

	private static long owed(Special sp, String account, String code) {
		long n = 0;
		for (Debt d : sp.debts)
			if (d.account.equals(account) && d.code.equals(code))
				n += d.shares;
		return n;
	}

	private static long quota(Special sp, String account, String code) {
		Map<String, Long> m = sp.positions.get(account);
		Long q = m == null ? null : m.get(code);
		return q == null ? 0 : q;
	}

	static void specialPositions(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Special sp = c.state.special;
		Map<String, Long> m = sp.positions.getOrDefault(a.id, new LinkedHashMap<>());
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "证券代码").column(2103, "证券名称").column(36600, "头寸数量").column(36601, "已用数量")
				.column(36602, "可用数量").column(2127, "最新价");
		for (Map.Entry<String, Long> e : m.entrySet()) {
			long used = owed(sp, a.id, e.getKey());
			Market.Stock s = c.market().get(e.getKey());
			t.row(new String[] { e.getKey(), name(c, e.getKey()), String.valueOf(e.getValue()), String.valueOf(used),
					String.valueOf(e.getValue() - used), s == null ? "" : Num.price(s.last()) }, black(6));
		}
		t.paging(m.size(), 0);
		c.table(t);
	}

	static void shortStock(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(2102);
		Market.Stock s = c.market().get(code);
		if (s == null || s.index) {
			c.text(TEXT_REFUSED, "提示", "证券代码不存在：" + code);
			return;
		}
		Special sp = c.state.special;
		Payloads.Ctrls r = new Payloads.Ctrls();
		r.put(2102, s.code).put(2103, s.name).put(2127, Num.price(s.last()));
		r.put(36620, String.valueOf(quota(sp, a.id, s.code) - owed(sp, a.id, s.code)));
		c.ctrls(r);
	}

	static void shortSell(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Special sp = c.state.special;
		String code = c.ctrl(2102);
		long price = Num.milli(c.ctrl(2127), -1);
		long qty = Num.parseLong(c.ctrl(36621), -1);
		long left = quota(sp, a.id, code) - owed(sp, a.id, code);
		if (c.market().get(code) == null || price <= 0 || qty <= 0 || qty % 100 != 0) {
			c.text(TEXT_REFUSED, "委托失败", "请输入正确的价格和数量（整百股）");
			return;
		}
		if (qty > left) {
			c.text(TEXT_REFUSED, "委托失败", "超出专项头寸可用数量，最多可卖" + left + "股");
			return;
		}
		Debt d = new Debt();
		d.account = a.id;
		d.code = code;
		d.no = sp.nextNo++;
		d.date = c.market().date;
		d.shares = qty;
		sp.debts.add(d);
		c.text(TEXT_PLACED, "委托成功", "专项融券卖出已提交，合同编号：" + d.no);
	}

	static void returnStock(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(2102);
		Market.Stock s = c.market().get(code);
		if (s == null || s.index) {
			c.text(TEXT_REFUSED, "提示", "证券代码不存在：" + code);
			return;
		}
		Payloads.Ctrls r = new Payloads.Ctrls();
		if (c.pageId() == 20385) {
			r.put(2127, Num.price(s.last()));
		} else {
			r.put(2102, s.code).put(2103, s.name).put(36614, String.valueOf(owed(c.state.special, a.id, s.code)));
		}
		c.ctrls(r);
	}

	/** Returns shares of a code's debts, oldest first; what is left of a debt stays open. */
	private static void repay(Special sp, String account, String code, int contract, long qty) {
		for (java.util.Iterator<Debt> it = sp.debts.iterator(); it.hasNext() && qty > 0;) {
			Debt d = it.next();
			if (!d.account.equals(account) || !d.code.equals(code) || (contract > 0 && d.no != contract))
				continue;
			long n = Math.min(qty, d.shares);
			d.shares -= n;
			qty -= n;
			if (d.shares == 0)
				it.remove();
		}
	}

	static void buyToReturn(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Special sp = c.state.special;
		String code = c.ctrl(2102);
		long price = Num.milli(c.ctrl(2127), -1);
		long qty = Num.parseLong(c.ctrl(36615), -1);
		long owed = owed(sp, a.id, code);
		if (price <= 0 || qty <= 0) {
			c.text(TEXT_REFUSED, "委托失败", "请输入正确的价格和数量");
			return;
		}
		if (qty > owed) {
			c.text(TEXT_REFUSED, "委托失败", "买入数量超过未还数量" + owed + "股");
			return;
		}
		long cost = price * qty;
		if (cost > a.funds) {
			c.text(TEXT_REFUSED, "委托失败", "可用资金不足");
			return;
		}
		a.funds -= cost;
		repay(sp, a.id, code, 0, qty);
		c.text(TEXT_PLACED, "委托成功", "买券还券成功，归还" + qty + "股，尚欠" + (owed - qty) + "股");
	}

	static void directReturn(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Special sp = c.state.special;
		String reqctrl = c.get("reqctrl");
		if ("2028".equals(reqctrl)) {
			String[] p = c.session.pendingMarginSpecial;
			c.session.pendingMarginSpecial = null;
			if (p == null || !"return".equals(p[0])) {
				c.text(TEXT_REFUSED, "还券失败", "没有待确认的还券");
				return;
			}
			long qty = Long.parseLong(p[3]);
			Trading.Position pos = a.positions.get(p[1]);
			if (pos == null || pos.sellable() < qty || owed(sp, a.id, p[1]) < qty) {
				c.text(TEXT_REFUSED, "还券失败", "可用持仓或负债不足");
				return;
			}
			pos.shares -= qty;
			if (pos.shares == 0)
				a.positions.remove(p[1]);
			repay(sp, a.id, p[1], Num.parseInt(p[2], 0), qty);
			c.text(TEXT_DONE, "还券成功", "已直接还券" + qty + "股");
			return;
		}
		String code = c.ctrl(2102);
		if ("2027".equals(reqctrl)) {
			long qty = Num.parseLong(c.ctrl(36621), -1);
			String contract = c.ctrl(36760);
			Trading.Position pos = a.positions.get(code);
			long held = pos == null ? 0 : pos.sellable();
			long owed = owed(sp, a.id, code);
			if (qty <= 0 || qty > held || qty > owed) {
				c.text(TEXT_REFUSED, "还券失败", "还券数量须大于0，且不超过可用持仓" + held + "股和未还数量" + owed + "股");
				return;
			}
			c.session.pendingMarginSpecial = new String[] { "return", code, contract == null ? "" : contract,
					String.valueOf(qty) };
			c.text(TEXT_QUESTION, "直接还券确认", "证券：" + code + " " + name(c, code) + "\n合约编号："
					+ (contract == null ? "" : contract) + "\n还券数量：" + qty + "股\n确认直接还券吗？");
			return;
		}
		if (code != null) {
			Market.Stock s = c.market().get(code);
			if (s == null || s.index) {
				c.text(TEXT_REFUSED, "提示", "证券代码不存在：" + code);
				return;
			}
			List<String> nos = new ArrayList<>();
			for (Debt d : sp.debts)
				if (d.account.equals(a.id) && d.code.equals(code))
					nos.add(String.valueOf(d.no));
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(2102, s.code).put(2103, s.name).put(2127, Num.price(s.last())).put(36609, String.join("\n", nos));
			c.ctrls(r);
			return;
		}
		int n = 0;
		Payloads.Table t = new Payloads.Table();
		t.column(2135, "合约编号").column(2102, "证券代码").column(2103, "证券名称").column(36603, "未还数量")
				.column(2142, "融券日期");
		for (Debt d : sp.debts) {
			if (!d.account.equals(a.id))
				continue;
			t.row(new String[] { String.valueOf(d.no), d.code, name(c, d.code), String.valueOf(d.shares),
					String.valueOf(d.date) }, black(5));
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	// ---- term contracts ------------------------------------------------------------------------

	private static long quotaLeft(Special sp, String code) {
		long[] e = sp.eligible.get(code);
		if (e == null)
			return 0;
		long used = 0;
		for (Contract k : sp.contracts)
			if (k.code.equals(code) && (k.status == 0 || k.status == 1))
				used += k.shares;
		return e[1] - used;
	}

	static void termInfo(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(2102);
		Payloads.Ctrls r = new Payloads.Ctrls();
		if (code == null) {
			List<String> terms = new ArrayList<>();
			for (int d : TERMS)
				terms.add(d + ":" + d + "天");
			r.put(36609, String.join("\n", terms));
			c.ctrls(r);
			return;
		}
		Market.Stock s = c.market().get(code);
		long[] e = c.state.special.eligible.get(code);
		if (s == null || e == null) {
			c.text(TEXT_REFUSED, "提示", "该证券不是期限合约标的：" + code);
			return;
		}
		r.put(2102, s.code).put(2103, s.name).put(36764, String.valueOf(quotaLeft(c.state.special, code)))
				.put(36765, Num.fmt(e[0], 2) + "%");
		c.ctrls(r);
	}

	static void intentionAsk(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(2102);
		long qty = Num.parseLong(c.ctrl(36621), -1);
		int term = Num.parseInt(c.ctrl(36762), -1);
		if (c.state.special.eligible.get(code) == null) {
			c.text(TEXT_REFUSED, "委托失败", "该证券不是期限合约标的：" + code);
			return;
		}
		long left = quotaLeft(c.state.special, code);
		if (qty <= 0 || qty % 100 != 0 || qty > left || term <= 0) {
			c.text(TEXT_REFUSED, "委托失败", "委托数量须为整百股且不超过可用额度" + left + "股");
			return;
		}
		c.session.pendingMarginSpecial = new String[] { "intention", code, String.valueOf(qty), String.valueOf(term) };
		c.text(TEXT_QUESTION, "意向委托确认", "证券：" + code + " " + name(c, code) + "\n数量：" + qty + "股\n首选期限："
				+ term + "天\n可接受期限：" + nonNull(c.ctrl(36763)) + "\n确认提交意向委托吗？");
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	static void intentionPlace(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] p = c.session.pendingMarginSpecial;
		c.session.pendingMarginSpecial = null;
		if (p == null || !"intention".equals(p[0])) {
			c.text(TEXT_REFUSED, "委托失败", "没有待确认的意向委托");
			return;
		}
		Special sp = c.state.special;
		Contract k = new Contract();
		k.account = a.id;
		k.no = sp.nextNo++;
		k.code = p[1];
		k.shares = Long.parseLong(p[2]);
		k.term = Integer.parseInt(p[3]);
		Market.Stock s = c.market().get(k.code);
		k.price = s == null ? 0 : s.last();
		k.start = c.market().date;
		k.end = plusDays(k.start, k.term);
		k.status = 0;
		sp.contracts.add(k);
		c.text(TEXT_DONE, "委托成功", "意向委托已提交，合同编号：" + k.no);
	}

	static int plusDays(int yyyymmdd, int days) {
		return Integer.parseInt(LocalDate.parse(String.valueOf(yyyymmdd), DAY).plusDays(days).format(DAY));
	}

	/** Contracts of the account with the status: intentions (today's only when today) or open ones. */
	static void contracts(Call c, int status, boolean today) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(2135, "合同编号").column(2102, "证券代码").column(2103, "证券名称").column(2167, "市场")
				.column(2127, "价格").column(2128, "数量").column(2129, "金额").column(36762, "期限")
				.column(36634, "到期日").column(2105, "状态");
		int n = 0;
		for (Contract k : c.state.special.contracts) {
			if (!k.account.equals(a.id) || k.status != status || (today && k.start != c.market().date))
				continue;
			t.row(new String[] { String.valueOf(k.no), k.code, name(c, k.code), marketName(c, k.code), Num.price(k.price),
					String.valueOf(k.shares), Num.price(k.price * k.shares), k.term + "天", String.valueOf(k.end),
					k.status == 0 ? "意向已报" : k.extended ? "已展期" : "未到期" }, black(10));
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	private static Contract contract(Call c, Trading.Account a, int status) {
		int no = Num.parseInt(c.ctrl(36760), -1);
		for (Contract k : c.state.special.contracts)
			if (k.account.equals(a.id) && k.no == no && k.status == status)
				return k;
		return null;
	}

	static void intentionCancel(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Contract k = contract(c, a, 0);
		if (k == null) {
			c.text(TEXT_REFUSED, "撤单失败", "没有可撤的意向委托：" + nonNull(c.ctrl(36760)));
			return;
		}
		k.status = 3;
		c.text(TEXT_DONE, "撤单成功", "意向委托" + k.no + "已撤销");
	}

	static void extend(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Contract k = contract(c, a, 1);
		if (k == null) {
			c.text(TEXT_REFUSED, "展期失败", "没有可展期的合约：" + nonNull(c.ctrl(36760)));
			return;
		}
		if (k.extended) {
			c.text(TEXT_REFUSED, "展期失败", "合约" + k.no + "已展期过一次");
			return;
		}
		k.extended = true;
		k.end = plusDays(k.end, Math.max(k.term, 182));
		c.text(TEXT_DONE, "展期成功", "合约" + k.no + "已展期，新到期日：" + k.end);
	}

	static void settled(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int from = Num.parseInt(c.ctrl(36633), 0);
		int to = Num.parseInt(c.ctrl(36634), Integer.MAX_VALUE);
		Payloads.Table t = new Payloads.Table();
		t.column(2135, "合同编号").column(2102, "证券代码").column(2103, "证券名称").column(2128, "数量")
				.column(2129, "金额").column(36633, "开始日期").column(36634, "到期日").column(2142, "了结日期");
		int n = 0;
		for (Contract k : c.state.special.contracts) {
			if (!k.account.equals(a.id) || k.status != 2 || k.settled < from || k.settled > to)
				continue;
			t.row(new String[] { String.valueOf(k.no), k.code, name(c, k.code), String.valueOf(k.shares),
					Num.price(k.price * k.shares), String.valueOf(k.start), String.valueOf(k.end),
					String.valueOf(k.settled) }, black(8));
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void eligible(Call c) {
		if (c.account() == null)
			return;
		String code = c.ctrl(2102);
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "证券代码").column(2103, "证券名称").column(36765, "年利率").column(36764, "可用额度");
		int n = 0;
		for (Map.Entry<String, long[]> e : c.state.special.eligible.entrySet()) {
			if (code != null && code.length() > 0 && !code.equals(e.getKey()))
				continue;
			t.row(new String[] { e.getKey(), name(c, e.getKey()), Num.fmt(e.getValue()[0], 2) + "%",
					String.valueOf(quotaLeft(c.state.special, e.getKey())) }, black(4));
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	// ---- refinancing ---------------------------------------------------------------------------

	private static long bookableLeft(Special sp, String code) {
		long[] b = sp.bookable.get(code);
		if (b == null)
			return 0;
		long used = 0;
		for (Borrow r : sp.borrows)
			if (r.code.equals(code) && r.status != 3)
				used += r.shares;
		return b[0] - used;
	}

	static void bookable(Call c) {
		if (c.account() == null)
			return;
		String code = c.ctrl(2102);
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "证券代码").column(2103, "证券名称").column(36764, "可预约数量").column(36765, "费率");
		int n = 0;
		for (Map.Entry<String, long[]> e : c.state.special.bookable.entrySet()) {
			if (code != null && code.length() > 0 && !code.equals(e.getKey()))
				continue;
			t.row(new String[] { e.getKey(), name(c, e.getKey()), String.valueOf(bookableLeft(c.state.special, e.getKey())),
					Num.fmt(e.getValue()[1], 2) + "%" }, black(4));
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void bookableStock(Call c) {
		if (c.account() == null)
			return;
		String code = c.ctrl(2102);
		Market.Stock s = c.market().get(code);
		long[] b = c.state.special.bookable.get(code);
		if (s == null || b == null) {
			c.text(TEXT_REFUSED, "提示", "该证券不可预约借入：" + code);
			return;
		}
		Payloads.Ctrls r = new Payloads.Ctrls();
		r.put(2102, s.code).put(2103, s.name).put(36764, String.valueOf(bookableLeft(c.state.special, code)))
				.put(36765, Num.fmt(b[1], 2) + "%");
		c.ctrls(r);
	}

	static void appoint(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Special sp = c.state.special;
		String code = c.ctrl(2102);
		long qty = Num.parseLong(c.ctrl(36621), -1);
		int term = Num.parseInt(c.ctrl(36762), -1);
		int date = Num.parseInt(c.ctrl(36633), c.market().date);
		if (sp.bookable.get(code) == null) {
			c.text(TEXT_REFUSED, "预约失败", "该证券不可预约借入：" + code);
			return;
		}
		long left = bookableLeft(sp, code);
		if (qty <= 0 || qty % 100 != 0 || qty > left || term <= 0) {
			c.text(TEXT_REFUSED, "预约失败", "借入数量须为整百股且不超过可预约数量" + left + "股");
			return;
		}
		Borrow b = new Borrow();
		b.account = a.id;
		b.no = sp.nextNo++;
		b.code = code;
		b.shares = qty;
		b.date = date;
		b.term = term;
		b.status = 0;
		sp.borrows.add(b);
		c.text(TEXT_DONE, "预约成功", "预约借入已提交，合约编号：" + b.no);
	}

	private static Payloads.Table borrowTable(Call c, Trading.Account a, int status, int from, int to) {
		Payloads.Table t = new Payloads.Table();
		t.column(2135, "合约编号").column(2102, "证券代码").column(2103, "证券名称").column(2128, "数量")
				.column(36762, "期限").column(2142, "日期").column(2105, "状态");
		int n = 0;
		for (Borrow b : c.state.special.borrows) {
			if (!b.account.equals(a.id) || (status >= 0 && b.status != status) || b.date < from || b.date > to)
				continue;
			t.row(new String[] { String.valueOf(b.no), b.code, name(c, b.code), String.valueOf(b.shares), b.term + "天",
					String.valueOf(b.date), b.statusText() }, black(7));
			n++;
		}
		t.paging(n, 0);
		return t;
	}

	/**
	 * 3121 lists the borrowings of the date range; 3122 (appointed) and 3124 (return applied) list
	 * the cancellable ones: a contract with "reqtype=196608" asks, "keydown=ok" cancels.
	 */
	static void borrowings(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int frame = c.frameId();
		int status = frame == 3122 ? 0 : frame == 3124 ? 2 : -1;
		if (status >= 0 && "ok".equalsIgnoreCase(c.get("keydown"))) {
			String[] p = c.session.pendingMarginSpecial;
			c.session.pendingMarginSpecial = null;
			Borrow b = p == null || !"borrow".equals(p[0]) ? null : borrow(c, a, Num.parseInt(p[1], -1), status);
			if (b == null) {
				c.text(TEXT_REFUSED, "撤销失败", "没有待确认的撤销");
				return;
			}
			b.status = status == 0 ? 3 : 1;
			c.text(TEXT_DONE, "撤销成功", status == 0 ? "预约" + b.no + "已撤销" : "合约" + b.no + "的提前归还申请已撤销");
			return;
		}
		String no = c.ctrl(36760);
		if (status >= 0 && no != null) {
			Borrow b = borrow(c, a, Num.parseInt(no, -1), status);
			if (b == null) {
				c.text(TEXT_REFUSED, "撤销失败", "没有可撤销的合约：" + no);
				return;
			}
			c.session.pendingMarginSpecial = new String[] { "borrow", String.valueOf(b.no) };
			c.text(TEXT_QUESTION, status == 0 ? "撤销预约" : "撤销提前归还", "合约编号：" + b.no + "\n证券：" + b.code + " "
					+ name(c, b.code) + "\n数量：" + b.shares + "股\n确认撤销吗？");
			return;
		}
		int from = status >= 0 ? 0 : Num.parseInt(c.ctrl(36633), 0);
		int to = status >= 0 ? Integer.MAX_VALUE : Num.parseInt(c.ctrl(36634), Integer.MAX_VALUE);
		c.table(borrowTable(c, a, status, from, to));
	}

	private static Borrow borrow(Call c, Trading.Account a, int no, int status) {
		for (Borrow b : c.state.special.borrows)
			if (b.account.equals(a.id) && b.no == no && b.status == status)
				return b;
		return null;
	}

	static void returnApply(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (c.pageId() == 20708) {
			c.table(borrowTable(c, a, 1, 0, Integer.MAX_VALUE));
			return;
		}
		if (c.pageId() == 20709) {
			Borrow b = borrow(c, a, Num.parseInt(c.ctrl(36760), -1), 1);
			c.session.pendingMarginSpecial = null;
			if (b == null) {
				c.text(TEXT_REFUSED, "申请失败", "没有可提前归还的合约：" + nonNull(c.ctrl(36760)));
				return;
			}
			c.session.pendingMarginSpecial = new String[] { "return-apply", String.valueOf(b.no) };
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(36760, String.valueOf(b.no)).put(2102, b.code).put(2103, name(c, b.code))
					.put(36761, String.valueOf(b.shares));
			c.ctrls(r);
			return;
		}
		String[] p = c.session.pendingMarginSpecial;
		c.session.pendingMarginSpecial = null;
		Borrow b = p == null || !"return-apply".equals(p[0]) ? null : borrow(c, a, Num.parseInt(p[1], -1), 1);
		if (b == null) {
			c.text(TEXT_REFUSED, "申请失败", "没有待确认的提前归还");
			return;
		}
		b.status = 2;
		c.text(TEXT_DONE, "申请成功", "合约" + b.no + "已申请提前归还");
	}

	static void agreements(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Special sp = c.state.special;
		Set<String> mine = sp.opened.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
		if (c.pageId() == 20725) {
			String code = c.ctrl(36760);
			Agreement found = null;
			for (Agreement g : sp.agreements)
				if (g.code.equals(code))
					found = g;
			if (found == null) {
				c.text(TEXT_REFUSED, "开通失败", "没有这个协议：" + nonNull(code));
			} else if (!mine.add(code)) {
				c.text(TEXT_REFUSED, "开通失败", found.name + "已开通");
			} else {
				c.text(TEXT_DONE, "开通成功", found.name + "已开通");
			}
			return;
		}
		Payloads.Table t = new Payloads.Table();
		t.column(36770, "协议代码").column(36771, "协议名称").column(36762, "期限").column(36765, "费率")
				.column(2105, "状态");
		for (Agreement g : sp.agreements)
			t.row(new String[] { g.code, g.name, g.term + "天", Num.fmt(g.rate, 2) + "%",
					mine.contains(g.code) ? "已开通" : "未开通" }, black(5));
		t.paging(sp.agreements.size(), 0);
		c.table(t);
	}
}
