// Stand-in for the broker's quote/trading server: trading accounts (funds, positions, orders,
// deals, bank accounts) and what orders, cancels and transfers do to them.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Accounts and their books. All amounts are long milli-yuan; callers synchronize on this. */
final class Trading {
	final Map<String, Account> accounts = new LinkedHashMap<>();
	private int nextOrderNo = 1001;
	private int nextDealNo = 5001;
	private int nextTransferNo = 9001;
	final Market market;
	/** The user's self-selected stock codes, in the user's order (SelfStockFunctions). */
	final List<String> selfCodes = new ArrayList<>();
	/** Texts the server keeps under a code, one line per data-file "text" record (SettingsFunctions). */
	final Map<String, List<String>> texts = new LinkedHashMap<>();
	/** Passport (sign-in) users: user name -> { password, nickname }, data-file "user" records (LoginFunctions). */
	final Map<String, String[]> users = new LinkedHashMap<>();
	/** Special positions, term contracts and refinancing of the margin accounts (MarginSpecialFunctions). */
	final MarginSpecialFunctions.Special special = new MarginSpecialFunctions.Special();
	/** Repurchase (报价回购) products, contracts and applications (RepurchaseFunctions). */
	final RepurchaseFunctions.Repo repo = new RepurchaseFunctions.Repo();
	/** HK-connect proposals open for voting and the declared votes (HkFunctions). */
	final HkFunctions.Votes hkVotes = new HkFunctions.Votes();
	/** Push messages kept for each passport user: { id, date time, stock code or "", article seq or "", title }, data-file "push" records (MiscFunctions). */
	final Map<String, List<String[]>> pushes = new LinkedHashMap<>();
	/** Releases offered to the update check: {purpose, version, file name, url, tip} ("release" records). */
	final List<String[]> releases = new java.util.ArrayList<>();
	/** The last verification code the auth service sent to each mobile number (BrokerFunctions). */
	final Map<String, String> confirmCodes = new LinkedHashMap<>();
	/** Price alerts per passport user: {id, code, template a-d, value, state 1|3, notify 1|2, date}. */
	final Map<String, List<String[]>> alarms = new LinkedHashMap<>();
	/** Open-end funds on sale, data-file "fund" records (FundFunctions). */
	final Map<String, Fund> funds = new LinkedHashMap<>();
	/** Bank/trust/cash wealth products on sale, data-file "product" records (WealthFunctions). */
	final Map<String, Product> products = new LinkedHashMap<>();
	/** New shares open for subscription today, data-file "ipo" records (OrderFunctions). */
	final Map<String, Ipo> ipos = new LinkedHashMap<>();

	Trading(Market market) {
		this.market = market;
	}

	static final class Position {
		final String code;
		long shares;
		/** Shares bought today cannot be sold today (T+1). */
		long boughtToday;
		long cost; // average cost price

		Position(String code, long shares, long cost) {
			this.code = code;
			this.shares = shares;
			this.cost = cost;
		}

		long sellable() {
			return shares - boughtToday;
		}
	}

	static final class Order {
		int no;
		String account;
		String code;
		boolean buy;
		long price, shares, filled;
		int date, time;
		/** 0 open, 1 filled, 2 cancelled. */
		int status;
		/** Funds frozen for an open buy. */
		long frozen;

		String statusText() {
			return status == 1 ? "已成" : status == 2 ? "已撤" : filled > 0 ? "部成" : "已报";
		}
	}

	static final class Deal {
		int no, orderNo, date, time;
		String code;
		boolean buy;
		long price, shares;
	}

	static final class Bank {
		String code, name, card, password;
		long balance;
	}

	static final class Transfer {
		int no, date, time;
		String bank;
		boolean toBroker;
		long amount;
		String status;
	}

	static final class Fund {
		String code, name, company, status;
		long netValue; // milli-yuan per share
		long feeRate; // purchase fee, milli-percent
	}

	/** A wealth product (银行理财 yhlc / 信托理财 xtlc / 现金理财 jhlc); amounts in milli-yuan. */
	static final class Product {
		String code, kind, name, issuer, status;
		long minAmount;
		/** the risk test level an account needs to subscribe it (1..5) */
		int risk;
	}

	/** A new share open for subscription: market SH/SZ, issue price (milli-yuan), most shares one account may ask for. */
	static final class Ipo {
		String code, market, name;
		long price, maxShares;
	}

	/** Fund shares held; shares in milli-shares. */
	static final class FundShare {
		final String code;
		long shares;
		long cost; // average net value paid

		FundShare(String code, long shares, long cost) {
			this.code = code;
			this.shares = shares;
			this.cost = cost;
		}
	}

	/** A regular investment (定期定额) agreement: buys the fund for amount on the given day of each period. */
	static final class FundPlan {
		String no, code, endDate, status, period = "每月", payMode = "前端收费";
		long amount;
		int day;
	}

	/** A JinTong portfolio bought as a product: its stocks with the target and the held share counts. */
	static final class JtPortfolio {
		String code, name, productCode, productName;
		/** stock code -> { target shares, held shares } */
		final Map<String, long[]> stocks = new LinkedHashMap<>();
	}

	/** A money-market fund purchase: count shares of code at price, on date/time; cancelled or not. */
	static final class FundOrder {
		int no, date, time;
		String code;
		long count, price;
		boolean cancelled;
	}

	static final class Account {
		String id, password, comPassword, name;
		long funds; // available
		final Map<String, FundShare> fundShares = new LinkedHashMap<>();
		final List<FundPlan> fundPlans = new ArrayList<>();
		/** open-end fund business done (KFSJJmx): date, time, code, business, amount (yuan), shares */
		final List<String[]> fundDetails = new ArrayList<>();
		/** JinTong portfolio business done (JinTongLSWeiTuoPage): date, time, portfolio code, name, business, amount (yuan) */
		final List<String[]> jtHistory = new ArrayList<>();
		/** JinTong portfolios (JinTong pages): code -> portfolio. */
		final Map<String, JtPortfolio> jtPortfolios = new LinkedHashMap<>();
		/** fund companies where a fund account was opened (KFSJJkh 2651/2045) */
		final java.util.Set<String> fundCompanies = new java.util.LinkedHashSet<>();
		/** Money-market fund purchases (hbJJjjsg), cancellable the same day while not cancelled. */
		final List<FundOrder> fundOrders = new ArrayList<>();
		final Map<String, Position> positions = new LinkedHashMap<>();
		final List<Order> orders = new ArrayList<>();
		final List<Deal> deals = new ArrayList<>();
		final List<Bank> banks = new ArrayList<>();
		final List<Transfer> transfers = new ArrayList<>();
		/** customer info (ChangeUserinfo) and reserved security info (SafetyManagementSzylxx): ctrl id -> value */
		final Map<Integer, String> info = new LinkedHashMap<>();
		/** new-share subscriptions: { application no, ipo code, shares, date, HHMMSS } (OrderFunctions) */
		final List<String[]> applications = new ArrayList<>();
		/** wealth subscriptions: { product code, amount (milli-yuan), HHMMSS }; the trust account is opened by XtlcKh */
		final List<long[]> subscriptions = new ArrayList<>();
		boolean trustAccount;
		/** the risk test level (1 保守型 .. 5 进取型) of the account's last risk test, 0 before any (WealthFunctions) */
		int riskLevel;
		/** XiNan stop-loss / take-profit services (BrokerFunctions): service name -> its setting */
		final Map<String, String> services = new LinkedHashMap<>();
		/** the account's 快速交易 side that 资金调拨 / 股份调拨 (zjZjdb, zjGfdb) move funds and shares to and from */
		long fastFunds;
		final Map<String, Long> fastShares = new LinkedHashMap<>();

		long frozen() {
			long f = 0;
			for (Order o : orders)
				f += o.frozen;
			return f;
		}

		long marketValue(Market m) {
			long v = 0;
			for (Position p : positions.values()) {
				Market.Stock s = m.get(p.code);
				v += p.shares * (s == null ? p.cost : s.last());
			}
			return v;
		}

		Bank bank(String codeOrName) {
			for (Bank b : banks)
				if (codeOrName == null || b.code.equals(codeOrName) || b.name.equals(codeOrName) || b.card.equals(codeOrName))
					return b;
			return null;
		}
	}

	/** Result of an operation: ok and a message for the user, plus the number it created. */
	static final class Result {
		final boolean ok;
		final String message;
		final int no;

		Result(boolean ok, String message, int no) {
			this.ok = ok;
			this.message = message;
			this.no = no;
		}
	}

	Account login(String id, String password) {
		Account a = accounts.get(id == null ? "" : id.trim());
		if (a == null || password == null || !a.password.equals(password))
			return null;
		return a;
	}

	/** The position's sellable shares less those the account's open sells hold. */
	static long sellable(Account a, Position p) {
		long n = p == null ? 0 : p.sellable();
		for (Order o : a.orders)
			if (p != null && o.status == 0 && !o.buy && o.code.equals(p.code))
				n -= o.shares - o.filled;
		return n;
	}

	/**
	 * Places a limit order. A buy at or above the last price (or a sell at or below it) fills at
	 * once at the last price; otherwise it rests as an open order that a cancel can remove. A buy
	 * needs funds for price * shares and freezes them while open; a sell needs sellable shares.
	 */
	Result order(Account a, String code, boolean buy, long price, long shares, int time) {
		Market.Stock s = market.get(code);
		if (s == null || s.index)
			return new Result(false, "证券代码不存在：" + code, 0);
		if (shares <= 0 || (buy && shares % 100 != 0))
			return new Result(false, "委托数量错误，买入数量须为100股的整数倍", 0);
		if (price <= 0 || price > s.limit(true) || price < s.limit(false))
			return new Result(false, "委托价格超出涨跌停范围（" + Num.price(s.limit(false)) + "-" + Num.price(s.limit(true)) + "）", 0);
		Position p = a.positions.get(s.code);
		if (buy) {
			long need = price * shares;
			if (need > a.funds)
				return new Result(false, "可用资金不足，需要" + Num.price(need) + "元，可用" + Num.price(a.funds) + "元", 0);
		} else {
			long can = sellable(a, p);
			if (can < shares)
				return new Result(false, "可卖数量不足，可卖" + can + "股", 0);
		}
		Order o = new Order();
		o.no = nextOrderNo++;
		o.account = a.id;
		o.code = s.code;
		o.buy = buy;
		o.price = price;
		o.shares = shares;
		o.date = market.date;
		o.time = time;
		a.orders.add(o);
		long last = s.last();
		if (buy ? price >= last : price <= last) {
			fill(a, o, s, last);
		} else if (buy) {
			o.frozen = price * shares;
			a.funds -= o.frozen;
		}
		return new Result(true, "委托已提交，合同编号：" + o.no, o.no);
	}

	private void fill(Account a, Order o, Market.Stock s, long price) {
		long qty = o.shares - o.filled;
		a.funds += o.frozen;
		o.frozen = 0;
		Position p = a.positions.get(s.code);
		if (o.buy) {
			a.funds -= price * qty;
			if (p == null) {
				p = new Position(s.code, 0, price);
				a.positions.put(s.code, p);
			}
			p.cost = (p.cost * p.shares + price * qty) / (p.shares + qty);
			p.shares += qty;
			p.boughtToday += qty;
		} else {
			a.funds += price * qty;
			p.shares -= qty;
			if (p.shares == 0)
				a.positions.remove(s.code);
		}
		o.filled = o.shares;
		o.status = 1;
		Deal d = new Deal();
		d.no = nextDealNo++;
		d.orderNo = o.no;
		d.date = o.date;
		d.time = o.time;
		d.code = s.code;
		d.buy = o.buy;
		d.price = price;
		d.shares = qty;
		a.deals.add(d);
		market.addTrade(s, price, qty);
	}

	/** Cancels an open order: frozen funds come back and the order is marked cancelled. */
	Result cancel(Account a, int orderNo) {
		for (Order o : a.orders) {
			if (o.no == orderNo) {
				if (o.status != 0)
					return new Result(false, "该委托已" + (o.status == 1 ? "成交" : "撤销") + "，不能撤单", o.no);
				a.funds += o.frozen;
				o.frozen = 0;
				o.status = 2;
				return new Result(true, "撤单已提交，合同编号：" + o.no, o.no);
			}
		}
		return new Result(false, "没有找到合同编号为" + orderNo + "的委托", 0);
	}

	List<Order> openOrders(Account a) {
		List<Order> r = new ArrayList<>();
		for (Order o : a.orders)
			if (o.status == 0)
				r.add(o);
		return r;
	}

	/** Open orders of all accounts resting at this price (they show in the order book). */
	long restingShares(String code, boolean buy, long price) {
		long v = 0;
		for (Account a : accounts.values())
			for (Order o : a.orders)
				if (o.status == 0 && o.buy == buy && o.code.equals(code) && o.price == price)
					v += o.shares - o.filled;
		return v;
	}

	/**
	 * Securities -> bank as the transfer page asks it, with both passwords: the bank password is
	 * checked first (when the bank account has one), then as in transfer.
	 */
	Result transferOut(Account a, String bank, long amount, String bankPassword, String fundPassword, int time) {
		Bank b = a.bank(bank);
		if (b != null && b.password != null && !b.password.isEmpty() && !b.password.equals(bankPassword))
			return new Result(false, "银行密码错误", 0);
		return transfer(a, bank, false, amount, fundPassword, time);
	}

	/**
	 * Bank <-> broker transfer. toBroker moves money from the bank balance into available funds
	 * (checks the bank password); otherwise from available funds to the bank (checks the fund
	 * password = trade password).
	 */
	Result transfer(Account a, String bank, boolean toBroker, long amount, String password, int time) {
		Bank b = a.bank(bank);
		if (b == null)
			return new Result(false, "没有找到银行账户", 0);
		if (amount <= 0)
			return new Result(false, "转账金额必须大于0", 0);
		if (toBroker) {
			if (b.password != null && !b.password.isEmpty() && !b.password.equals(password))
				return new Result(false, "银行密码错误", 0);
			if (b.balance < amount)
				return new Result(false, "银行余额不足", 0);
			b.balance -= amount;
			a.funds += amount;
		} else {
			if (password != null && !password.isEmpty() && !a.password.equals(password))
				return new Result(false, "资金密码错误", 0);
			if (a.funds < amount)
				return new Result(false, "可取资金不足，可取" + Num.price(a.funds) + "元", 0);
			a.funds -= amount;
			b.balance += amount;
		}
		Transfer t = new Transfer();
		t.no = nextTransferNo++;
		t.date = market.date;
		t.time = time;
		t.bank = b.name;
		t.toBroker = toBroker;
		t.amount = amount;
		t.status = "成功";
		a.transfers.add(t);
		return new Result(true, (toBroker ? "银行转证券" : "证券转银行") + "成功，金额" + Num.price(amount) + "元，流水号：" + t.no, t.no);
	}
}
