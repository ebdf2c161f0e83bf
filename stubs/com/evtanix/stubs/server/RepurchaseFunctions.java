// Stand-in for the broker's quote/trading server: the repurchase (报价回购, bjhg) functions, answered from
// the data file's repurchase products (hgcp) and contracts (hght) and what the requests do to them.
package com.evtanix.stubs.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Frames and pages as the bjhg pages send them (the row action of a list page is reqctrl 5113 on the
 * list's own frame/page, ctrl 2102 code, 36672 date, 36673 contract number):
 * <ul>
 * <li>2979/2000, 2979/2002 (the buy page's first command) and 2979/2003 list the products; 2979/2001 reqtype 262144 (ctrl 2102) looks one up,
 * reqctrl 5113 (2102, 36666 amount, 36670 renew 0/1, 2278 end date) buys it: the amount leaves the
 * funds and a contract starts today;</li>
 * <li>2981/2005 the running contracts, the action books an early repurchase (预约提前购回);
 * 2982/2007 the booked ones, the action cancels the booking;</li>
 * <li>2980/2006 the running contracts, the action repurchases early: amount plus the early yield for
 * the days held return to the funds; 2985/2009 the renewing ones, the action stops the renewal;
 * 2986/2010 the contracts bought today, the action withdraws the buy and refunds the amount;</li>
 * <li>queries: 2987/2011 all contracts, 2988/2012 contracts past their end, 2989/2013 and 2984/2008 the
 * applications (流水), 2977/2040 those between the dates 3619 and 3620 (历史委托), 3054/2047 the booking
 * applications between them (预约委托), 2990/2014 the pledge behind each running contract.</li>
 * </ul>
 */
final class RepurchaseFunctions {
	private RepurchaseFunctions() {
	}

	static final int COL_CODE = 2102, COL_NAME = 2103, COL_NO = 2130, COL_DATE = 2141, COL_END = 2278,
			COL_AMOUNT = 2634, COL_RATE = 2276, COL_EARLY_RATE = 2277, COL_RENEW = 2280, COL_STATUS = 2146,
			COL_ACTION = 2109, COL_TIME = 2142;
	static final String RUNNING = "正常", REPAID = "已购回", WITHDRAWN = "已撤单";
	private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
	/** the least amount of a buy (milli-yuan), as the product look-up tells the page (36668) */
	static final long MIN_BUY = 1000_000;

	/** A repurchase product: term in days, yearly rates in milli-percent, renewable or not. */
	static final class Product {
		String code, name;
		int days;
		long rate, earlyRate;
		boolean renewable;
	}

	/** A contract of an account: amount in milli-yuan, start date yyyyMMdd. */
	static final class Contract {
		String account, code, status = RUNNING;
		int no, date;
		long amount;
		boolean renew, booked;
	}

	/** The repurchase state of the server: products, contracts and the applications made. */
	static final class Repo {
		final Map<String, Product> products = new LinkedHashMap<>();
		final List<Contract> contracts = new ArrayList<>();
		/** { account, date, time, code, action, amount, contract no } */
		final List<String[]> applications = new ArrayList<>();
		int nextNo = 1;
	}

	/** Data-file records: hgcp code name days rate% early-rate% renewable(0/1); hght account no code amount date renew(0/1) booked(0/1). */
	static void record(Trading t, String[] f) {
		Repo r = t.repo;
		if ("hgcp".equals(f[0])) {
			Product p = new Product();
			p.code = f[1];
			p.name = f[2];
			p.days = Integer.parseInt(f[3]);
			p.rate = Num.milli(f[4], 0);
			p.earlyRate = Num.milli(f[5], 0);
			p.renewable = "1".equals(f[6]);
			r.products.put(p.code, p);
		} else {
			Contract c = new Contract();
			c.account = f[1];
			c.no = Integer.parseInt(f[2]);
			c.code = f[3];
			c.amount = Num.milli(f[4], 0);
			c.date = Integer.parseInt(f[5]);
			c.renew = "1".equals(f[6]);
			c.booked = "1".equals(f[7]);
			r.contracts.add(c);
			r.nextNo = Math.max(r.nextNo, c.no + 1);
		}
	}

	interface Filter {
		boolean test(Call c, Contract k);
	}

	interface Action {
		/** Changes the contract; returns the message for the user, or null when refused with c answered. */
		String apply(Call c, Trading.Account a, Contract k);
	}

	static void register(Dispatcher d) {
		d.on(2979, 2000, RepurchaseFunctions::products);
		d.on(2979, 2003, RepurchaseFunctions::products);
		d.on(2979, 2002, RepurchaseFunctions::products);
		d.on(2979, 2001, RepurchaseFunctions::buy);
		list(d, 2981, 2005, (c, k) -> RUNNING.equals(k.status) && !k.booked, "预约提前购回", (c, a, k) -> {
			k.booked = true;
			return "预约提前购回已提交，合同序号：" + k.no;
		});
		list(d, 2982, 2007, (c, k) -> RUNNING.equals(k.status) && k.booked, "撤销预约", (c, a, k) -> {
			k.booked = false;
			return "预约已撤销，合同序号：" + k.no;
		});
		list(d, 2980, 2006, (c, k) -> RUNNING.equals(k.status), "提前购回", (c, a, k) -> {
			long back = k.amount + interest(c, k, product(c, k).earlyRate);
			a.funds += back;
			k.status = REPAID;
			return "提前购回成功，购回金额：" + Num.price(back) + "元";
		});
		list(d, 2985, 2009, (c, k) -> RUNNING.equals(k.status) && k.renew, "终止续约", (c, a, k) -> {
			k.renew = false;
			return "已终止自动续约，合同序号：" + k.no;
		});
		list(d, 2986, 2010, (c, k) -> RUNNING.equals(k.status) && k.date == today(), "撤单", (c, a, k) -> {
			a.funds += k.amount;
			k.status = WITHDRAWN;
			return "撤单成功，退回金额：" + Num.price(k.amount) + "元";
		});
		list(d, 2987, 2011, (c, k) -> true, null, null);
		list(d, 2988, 2012, (c, k) -> RUNNING.equals(k.status) && end(c, k) <= today(), null, null);
		d.on(2989, 2013, RepurchaseFunctions::applications);
		d.on(2984, 2008, RepurchaseFunctions::applications);
		d.on(2977, 2040, RepurchaseFunctions::applications);
		d.on(3054, 2047, RepurchaseFunctions::applications);
		d.on(2990, 2014, RepurchaseFunctions::pledges);
	}

	/** A list page: its rows, and (action != null) reqctrl 5113 applies the action to the contract 36673 of the list. */
	private static void list(Dispatcher d, int frame, int page, Filter filter, String name, Action action) {
		d.on(frame, page, c -> {
			Trading.Account a = c.account();
			if (a == null)
				return;
			if (action != null && "5113".equals(c.get("reqctrl"))) {
				Contract k = find(c, a, Num.parseInt(c.ctrl(36673), -1));
				if (k == null || !filter.test(c, k)) {
					c.text(3052, name + "失败", "合同不存在或不能" + name);
					return;
				}
				String message = action.apply(c, a, k);
				c.state.repo.applications.add(new String[] { a.id, String.valueOf(today()), time(c), k.code, name,
						Num.price(k.amount), String.valueOf(k.no) });
				c.text(3051, name + "成功", message);
				return;
			}
			Payloads.Table t = new Payloads.Table();
			t.column(COL_CODE, "产品代码").column(COL_NAME, "产品名称").column(COL_DATE, "委托日期").column(COL_END, "到期日期")
					.column(COL_AMOUNT, "购回金额").column(COL_RATE, "年收益率").column(COL_EARLY_RATE, "提前终止年收益率")
					.column(COL_RENEW, "自动续约").column(COL_STATUS, "状态").column(COL_NO, "合同序号");
			int n = 0;
			for (Contract k : c.state.repo.contracts)
				if (k.account.equals(a.id) && filter.test(c, k)) {
					Product p = product(c, k);
					t.row(new String[] { k.code, p.name, String.valueOf(k.date), String.valueOf(end(c, k)), Num.price(k.amount),
							Num.fmt(p.rate, 3), Num.fmt(p.earlyRate, 3), k.renew ? "是" : "否",
							k.booked && RUNNING.equals(k.status) ? "已预约" : k.status, String.valueOf(k.no) }, null);
					n++;
				}
			t.paging(n, 0);
			c.table(t);
		});
	}

	static void products(Call c) {
		Payloads.Table t = new Payloads.Table();
		t.column(COL_CODE, "产品代码").column(COL_NAME, "产品名称").column(COL_RENEW, "续约类型").column(COL_RATE, "年收益率")
				.column(COL_EARLY_RATE, "提前终止年收益率");
		for (Product p : c.state.repo.products.values())
			t.row(new String[] { p.code, p.name, p.renewable ? "1" : "0", Num.fmt(p.rate, 3), Num.fmt(p.earlyRate, 3) }, null);
		t.paging(c.state.repo.products.size(), 0);
		c.table(t);
	}

	/** 2979/2001: reqtype 262144 looks a product up; reqctrl 5113 buys it. */
	static void buy(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Product p = c.state.repo.products.get(c.ctrl(COL_CODE));
		if (!"5113".equals(c.get("reqctrl"))) {
			if (p == null) {
				c.text(3052, "提示", "回购代码不存在：" + c.ctrl(COL_CODE));
				return;
			}
			c.ctrls(new Payloads.Ctrls().put(COL_CODE, p.code).put(COL_NAME, p.name).put(36667, Num.price(a.funds))
					.put(36668, Num.price(MIN_BUY)).put(36669, String.valueOf(p.days)).put(36670, p.renewable ? "1" : "0")
					.put(COL_RENEW, p.renewable ? "1" : "0"));
			return;
		}
		long amount = Num.milli(c.ctrl(36666), -1);
		String refused = p == null ? "回购代码不存在：" + c.ctrl(COL_CODE) : amount <= 0 ? "买入金额错误"
				: amount < MIN_BUY ? "买入金额低于最低买入金额" + Num.price(MIN_BUY) + "元"
				: amount > a.funds ? "可用资金不足" : null;
		if (refused != null) {
			c.text(3052, "委托失败", refused);
			return;
		}
		Repo r = c.state.repo;
		Contract k = new Contract();
		k.account = a.id;
		k.no = r.nextNo++;
		k.code = p.code;
		k.amount = amount;
		k.date = today();
		k.renew = p.renewable && "1".equals(c.ctrl(36670));
		r.contracts.add(k);
		a.funds -= amount;
		r.applications.add(new String[] { a.id, String.valueOf(k.date), time(c), k.code, "买入", Num.price(amount), String.valueOf(k.no) });
		c.text(3051, "报价回购", "报价回购买入成功，合同序号：" + k.no + "，金额：" + Num.price(amount) + "元");
	}

	static void applications(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(COL_DATE, "申请日期").column(COL_TIME, "申请时间").column(COL_CODE, "产品代码").column(COL_ACTION, "业务名称")
				.column(COL_AMOUNT, "金额").column(COL_NO, "合同序号");
		int n = 0;
		int from = Num.parseInt(c.ctrl(3619), 0), to = Num.parseInt(c.ctrl(3620), 99999999);
		boolean booking = c.frameId() == 3054;
		for (String[] e : c.state.repo.applications)
			if (e[0].equals(a.id) && Integer.parseInt(e[1]) >= from && Integer.parseInt(e[1]) <= to
					&& (!booking || e[4].contains("预约"))) {
				t.row(new String[] { e[1], e[2], e[3], e[4], e[5], e[6] }, null);
				n++;
			}
		t.paging(n, 0);
		c.table(t);
	}

	/** The pledge of each running contract: the product's standard bonds worth its amount. */
	static void pledges(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(COL_NO, "合同序号").column(COL_CODE, "产品代码").column(COL_NAME, "质押物").column(COL_AMOUNT, "质押金额");
		int n = 0;
		for (Contract k : c.state.repo.contracts)
			if (k.account.equals(a.id) && RUNNING.equals(k.status)) {
				t.row(new String[] { String.valueOf(k.no), k.code, product(c, k).name + "质押券", Num.price(k.amount) }, null);
				n++;
			}
		t.paging(n, 0);
		c.table(t);
	}

	private static Contract find(Call c, Trading.Account a, int no) {
		for (Contract k : c.state.repo.contracts)
			if (k.no == no && k.account.equals(a.id))
				return k;
		return null;
	}

	private static Product product(Call c, Contract k) {
		Product p = c.state.repo.products.get(k.code);
		if (p == null) {
			p = new Product();
			p.code = k.code;
			p.name = k.code;
		}
		return p;
	}

	private static LocalDate day(int yyyymmdd) {
		return LocalDate.parse(String.valueOf(yyyymmdd), DAY);
	}

	static int end(Call c, Contract k) {
		return Integer.parseInt(day(k.date).plusDays(product(c, k).days).format(DAY));
	}

	/** Yield of the contract for the days held at a yearly rate in milli-percent. */
	static long interest(Call c, Contract k, long rate) {
		long days = ChronoUnit.DAYS.between(day(k.date), LocalDate.now());
		return k.amount * rate / 100_000 * days / 365;
	}

	static int today() {
		return Integer.parseInt(LocalDate.now().format(DAY));
	}

	private static String time(Call c) {
		return String.format("%06d", c.nowTime());
	}
}
