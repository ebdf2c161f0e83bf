// Stand-in for the broker's quote/trading server: placing orders from the buy / sell pages
// (Transaction), with the confirmation step they expect, answered from the accounts of the data file.
package com.evtanix.stubs.server;

/**
 * The buy page sends 2682/1804 and the sell page 2604/1805: reqctrl 4491/4514 looks a code up
 * (TradeFunctions.buySell answers it), 4492 asks how much of it the funds buy at a price, 4507/4530 asks to place an order (ctrl 2102 code,
 * 2127 price, 36615/36621 volume). The order is checked and summed up in a question (text 3016 buy,
 * 3020 sell); the page's 确认买入 / 确认卖出 button then sends 2617/1820 (buy) or 2618/1821 (sell),
 * which places it: Trading.order moves funds and positions, or leaves it open for a cancel.
 */
final class OrderFunctions {
	private OrderFunctions() {
	}

	static void register(Dispatcher d) {
		d.on(2682, 1804, c -> ask(c, true));
		d.on(2604, 1805, c -> ask(c, false));
		d.on(2617, 1820, c -> confirm(c, true));
		d.on(2618, 1821, c -> confirm(c, false));
		d.on(2619, 20513, OrderFunctions::todayOrders);
		d.on(2611, 20510, OrderFunctions::todayDeals);
		d.on(2611, 20512, OrderFunctions::settlement);
		d.on(2611, 20511, OrderFunctions::allocations);
		d.on(2611, 20113, OrderFunctions::fundFlow);
		d.on(3058, 20436, OrderFunctions::subscriptionQuota);
		d.on(3055, 1835, OrderFunctions::subscribe);
		d.on(3055, 20432, OrderFunctions::subscribable);
		d.on(2604, new int[] { 1987, 1988, 1989 }, OrderFunctions::revisePassword);
		d.on(2678, 20281, OrderFunctions::userInfo);
		d.on(2678, 20286, OrderFunctions::reservedInfo);
	}

	static void ask(Call c, boolean buy) {
		String reqctrl = c.get("reqctrl");
		if (HkFunctions.order(c, buy))
			return;
		if ("4492".equals(reqctrl)) {
			canBuy(c);
			return;
		}
		if (!(buy ? "4507" : "4530").equals(reqctrl)) {
			if (c.ctrl(2102) != null)
				c.session.orderCode = c.ctrl(2102);
			TradeFunctions.buySell(c, buy);
			return;
		}
		Trading.Account a = c.account();
		if (a == null)
			return;
		c.session.pendingOrder = null;
		String code = c.ctrl(2102);
		Market.Stock s = c.market().get(code);
		if (s == null || s.index) {
			c.text(3052, "委托失败", "证券代码不存在：" + code);
			return;
		}
		long price = Num.milli(c.ctrl(2127), -1);
		long qty = Num.parseLong(c.ctrl(buy ? 36615 : 36621), -1);
		if (price <= 0 || qty <= 0) {
			c.text(3052, "委托失败", "委托价格或数量错误");
			return;
		}
		c.session.pendingOrder = new String[] { s.code, c.ctrl(2127), String.valueOf(qty) };
		String side = buy ? "买入" : "卖出";
		c.text(buy ? 3016 : 3020, side + "确认", "证券代码：" + s.code + "\n证券名称：" + s.name + "\n委托价格："
				+ Num.price(price) + "\n委托数量：" + qty + "股\n委托金额：" + Num.price(price * qty) + "元\n您确定要" + side + "吗？");
	}

	/** reqctrl 4492 (the buy page's price edits): how many shares of the looked-up code the funds buy at ctrl 2127. */
	static void canBuy(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		long price = Num.milli(c.ctrl(2127), -1);
		if (c.session.orderCode == null || price <= 0) {
			c.text(3052, "提示", "请先输入证券代码和委托价格");
			return;
		}
		c.ctrls(new Payloads.Ctrls().put(36614, "可买\n" + (a.funds / price / 100 * 100) + "\n股"));
	}

	static void confirm(Call c, boolean buy) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] o = c.session.pendingOrder;
		c.session.pendingOrder = null;
		if (o == null) {
			c.text(3052, "委托失败", "没有待确认的委托");
			return;
		}
		Trading.Result r = c.state.order(a, o[0], buy, Num.milli(o[1], -1), Num.parseLong(o[2], -1), c.nowTime());
		c.text(r.ok ? 3051 : 3052, r.ok ? "委托成功" : "委托失败", r.message);
	}

	/** 2619/20513 (TodayWeituo): every order of the market's day, open or not, as the withdrawals page lists them. */
	static void todayOrders(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		java.util.List<Trading.Order> today = new java.util.ArrayList<>();
		for (Trading.Order o : a.orders)
			if (o.date == c.market().date)
				today.add(o);
		c.table(TradeFunctions.orderTable(c, today));
	}

	/** 2611/20510 (TodayDeal): the deals of the market's day; the page shows the first eight columns. */
	static void todayDeals(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(2103, "证券名称").column(2102, "证券代码").column(2109, "操作").column(2129, "成交价格")
				.column(2128, "成交数量").column(2131, "成交金额").column(2140, "成交时间").column(2130, "成交编号");
		int n = 0;
		for (Trading.Deal d : a.deals) {
			if (d.date != c.market().date)
				continue;
			Market.Stock s = c.market().get(d.code);
			int col = d.buy ? Payloads.RED : TradeFunctions.SELL;
			t.row(new String[] { s == null ? d.code : s.name, d.code, d.buy ? "买入" : "卖出", Num.price(d.price),
					String.valueOf(d.shares), Num.price(d.price * d.shares), String.format("%06d", d.time), String.valueOf(d.no) },
					new int[] { Payloads.BLACK, Payloads.BLACK, col, col, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK,
							Payloads.BLACK });
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	/** 2611/20512 (WeiTuoPHAndZQ as 交割单): the deals of the day in ctrl 36633 (yyyyMMdd), with the money each moved. */
	static void settlement(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int date = Num.parseInt(c.ctrl(36633), c.market().date);
		Payloads.Table t = new Payloads.Table();
		t.column(2142, "成交日期").column(2103, "证券名称").column(2102, "证券代码").column(2109, "操作")
				.column(2128, "成交数量").column(2129, "成交价格").column(2131, "发生金额");
		int n = 0;
		for (Trading.Deal d : a.deals) {
			if (d.date != date)
				continue;
			Market.Stock s = c.market().get(d.code);
			int col = d.buy ? Payloads.RED : Payloads.GREEN;
			long money = d.price * d.shares;
			t.row(new String[] { String.valueOf(d.date), s == null ? d.code : s.name, d.code, d.buy ? "买入" : "卖出",
					String.valueOf(d.shares), Num.price(d.price), (d.buy ? "-" : "") + Num.price(money) },
					new int[] { Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, col, Payloads.BLACK, col, col });
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	/**
	 * 2611/20511 (WeiTuoPHAndZQ as 中签查询): the account's new-share subscriptions of the day in ctrl 36633 (yyyyMMdd)
	 * with their allocation numbers: one number per 1000 shares in Shanghai, 500 in Shenzhen, numbered from
	 * 100000001 in the order the subscriptions (of all accounts) came in.
	 */
	static void allocations(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int date = Num.parseInt(c.ctrl(36633), c.market().date);
		Payloads.Table t = new Payloads.Table();
		t.column(2142, "申购日期").column(2102, "证券代码").column(2103, "证券名称").column(2126, "申购数量")
				.column(2135, "起始配号").column(2136, "配号数量");
		int n = 0;
		for (String[] ap : a.applications) {
			Trading.Ipo ipo = c.state.ipos.get(ap[1]);
			if (ipo == null || Num.parseInt(ap[3], 0) != date)
				continue;
			long unit = "SH".equals(ipo.market) ? 1000 : 500;
			long first = 100000001;
			for (Trading.Account o : c.state.accounts.values())
				for (String[] other : o.applications)
					if (other[1].equals(ap[1]) && Num.parseInt(other[4], 0) < Num.parseInt(ap[4], 0))
						first += Num.parseLong(other[2], 0) / unit;
			t.row(new String[] { ap[3], ipo.code, ipo.name, ap[2], String.valueOf(first),
					String.valueOf(Num.parseLong(ap[2], 0) / unit) }, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	/**
	 * 2611/20113 (ZijinDetailQuery): the money the account's deals and bank transfers moved between ctrl 36633 and
	 * 36634 (yyyyMMdd; empty = today), oldest first, from row ctrl 36694 on, at most ctrl 36695 rows.
	 */
	static void fundFlow(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int from = Num.parseInt(c.ctrl(36633), c.market().date);
		int to = Num.parseInt(c.ctrl(36634), c.market().date);
		java.util.List<Object[]> moves = new java.util.ArrayList<>(); // date, time, what, code, name, money
		for (Trading.Deal d : a.deals)
			if (d.date >= from && d.date <= to) {
				Market.Stock s = c.market().get(d.code);
				long money = d.price * d.shares;
				moves.add(new Object[] { d.date, d.time, d.buy ? "证券买入" : "证券卖出", d.code, s == null ? d.code : s.name,
						d.buy ? -money : money });
			}
		for (Trading.Transfer t : a.transfers)
			if (t.date >= from && t.date <= to)
				moves.add(new Object[] { t.date, t.time, t.toBroker ? "银行转证券" : "证券转银行", "", t.bank,
						t.toBroker ? t.amount : -t.amount });
		moves.sort((x, y) -> ((Integer) x[0]).intValue() != ((Integer) y[0]).intValue()
				? Integer.compare((Integer) x[0], (Integer) y[0]) : Integer.compare((Integer) x[1], (Integer) y[1]));
		int first = Math.max(0, Num.parseInt(c.ctrl(36694), 0));
		int count = Num.parseInt(c.ctrl(36695), moves.size());
		Payloads.Table t = new Payloads.Table();
		t.column(2142, "发生日期").column(2109, "业务名称").column(2102, "证券代码").column(2103, "证券名称")
				.column(2131, "发生金额");
		int n = 0;
		for (int i = first; i < moves.size() && n < count; i++, n++) {
			Object[] m = moves.get(i);
			long money = (Long) m[5];
			int col = money >= 0 ? Payloads.RED : Payloads.GREEN;
			t.row(new String[] { String.valueOf(m[0]), (String) m[2], (String) m[3], (String) m[4], Num.price(money) },
					new int[] { Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, col });
		}
		t.paging(moves.size(), first);
		c.table(t);
	}

	/**
	 * 3058/20436 (WeituoSgedList): the new-share subscription quota of each market, from the market value the
	 * account holds there: 1000 shares per full 10000.00 in Shanghai, 500 per full 5000.00 in Shenzhen.
	 */
	static void subscriptionQuota(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		long sh = marketValue(c, a, "SH"), sz = marketValue(c, a, "SZ");
		Payloads.Table t = new Payloads.Table();
		t.column(2167, "市场").column(2106, "股东账号").column(2117, "可申购数量").column(2125, "持仓市值");
		t.row(new String[] { "上海A股", "A" + a.id, String.valueOf(quota(c, a, "SH")), Num.price(sh) }, null);
		t.row(new String[] { "深圳A股", "0" + a.id, String.valueOf(quota(c, a, "SZ")), Num.price(sz) }, null);
		t.paging(2, 0);
		c.table(t);
	}

	/** The market value the account holds in one market (SH / SZ). */
	static long marketValue(Call c, Trading.Account a, String market) {
		long v = 0;
		for (Trading.Position p : a.positions.values()) {
			Market.Stock s = c.market().get(p.code);
			if (s != null && market.equals(s.market))
				v += p.shares * s.last();
		}
		return v;
	}

	/** Shares of a new issue in that market the account may ask for: 1000 per full 10000.00 (SH), 500 per 5000.00 (SZ). */
	static long quota(Call c, Trading.Account a, String market) {
		long v = marketValue(c, a, market);
		return "SH".equals(market) ? v / 10000000L * 1000 : v / 5000000L * 500;
	}

	/**
	 * 3055/1835 (XinguShengou): no body lists today's new issues, or places the subscription the page's
	 * confirmation asked for; reqctrl 4491 looks a code up (name, issue price, shares the account may ask for,
	 * "label\nvalue"); reqctrl 4507 (ctrl 2102 code, 2127 price, 36615 shares) checks the subscription and asks
	 * to confirm it (text 3016).
	 */
	static void subscribe(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String reqctrl = c.get("reqctrl");
		if (reqctrl == null) {
			String[] p = c.session.pendingSubscription;
			c.session.pendingSubscription = null;
			if (p != null) {
				String no = String.valueOf(7001 + a.applications.size());
				a.applications.add(new String[] { no, p[0], p[1], String.valueOf(c.market().date), String.valueOf(c.nowTime()) });
				c.text(3051, "申购成功", "申购已提交，申购编号：" + no);
				return;
			}
			Payloads.Table t = new Payloads.Table();
			t.column(2103, "证券名称").column(2102, "申购代码").column(2127, "发行价格").column(2167, "市场");
			for (Trading.Ipo ipo : c.state.ipos.values())
				t.row(new String[] { ipo.name, ipo.code, Num.price(ipo.price), "SH".equals(ipo.market) ? "上海" : "深圳" }, null);
			t.paging(c.state.ipos.size(), 0);
			c.table(t);
			return;
		}
		String code = c.ctrl(2102);
		Trading.Ipo ipo = code == null ? null : c.state.ipos.get(code);
		if (ipo == null) {
			c.text(3052, "提示", "不是今日可申购的新股：" + code);
			return;
		}
		boolean applied = applied(a, ipo);
		long can = applied ? 0 : Math.min(quota(c, a, ipo.market), ipo.maxShares);
		if ("4491".equals(reqctrl)) {
			c.ctrls(new Payloads.Ctrls().put(2102, "申购代码\n" + ipo.code).put(2103, "证券名称\n" + ipo.name)
					.put(2127, "申购价格\n" + Num.price(ipo.price)).put(36614, "可申购\n" + can + "\n股"));
			return;
		}
		long qty = Num.parseLong(c.ctrl(36615), -1);
		long unit = "SH".equals(ipo.market) ? 1000 : 500;
		if (applied) {
			c.text(3052, "申购失败", "该新股已申购，不能重复申购");
		} else if (Num.milli(c.ctrl(2127), -1) != ipo.price) {
			c.text(3052, "申购失败", "申购价格须为发行价格" + Num.price(ipo.price) + "元");
		} else if (qty <= 0 || qty % unit != 0 || qty > can) {
			c.text(3052, "申购失败", "申购数量须为" + unit + "股的整数倍，且不超过可申购数量" + can + "股");
		} else {
			c.session.pendingSubscription = new String[] { ipo.code, String.valueOf(qty) };
			c.text(3016, "申购确认", "申购代码：" + ipo.code + "\n证券名称：" + ipo.name + "\n申购价格：" + Num.price(ipo.price)
					+ "\n申购数量：" + qty + "股\n您确定要申购吗？");
		}
	}

	static boolean applied(Trading.Account a, Trading.Ipo ipo) {
		for (String[] ap : a.applications)
			if (ap[1].equals(ipo.code))
				return true;
		return false;
	}

	/**
	 * 3055/20432 "reqctrl=4492" (XinguShengou's price edits, PriceChangeRequestClient2): the shares the account may
	 * still ask for of the issue whose code the request carries in ctrl 2127, as ctrl 3016 "label\nshares".
	 */
	static void subscribable(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(2127);
		Trading.Ipo ipo = code == null ? null : c.state.ipos.get(code.trim());
		long can = ipo == null || applied(a, ipo) ? 0 : Math.min(quota(c, a, ipo.market), ipo.maxShares);
		c.ctrls(new Payloads.Ctrls().put(3016, "可申购\n" + can));
	}

	/**
	 * WeiTuoRevisePassword 2604/1987 (trade), 1988 (communication), 1989 (fund = trade password): 36612 the
	 * old password, 36613 the new one; 3053 changed, 3052 refused.
	 */
	static void revisePassword(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		boolean com = c.pageId() == 1988;
		String old = c.ctrl(36612);
		String now = c.ctrl(36613);
		if (old == null || !old.equals(com ? a.comPassword : a.password)) {
			c.text(3052, "修改失败", "原密码错误");
			return;
		}
		if (now == null || now.isEmpty()) {
			c.text(3052, "修改失败", "新密码不能为空");
			return;
		}
		if (com)
			a.comPassword = now;
		else
			a.password = now;
		c.text(3053, "修改成功", "密码已修改，下次登录请使用新密码");
	}

	/** ChangeUserinfo 2678/20281: the customer info (36834, 36841, 36840, 36835, 36842); "reqctrl=5" stores them. */
	static void userInfo(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int[] ids = { 36834, 36841, 36840, 36835, 36842 };
		if ("5".equals(c.get("reqctrl"))) {
			String mobile = c.ctrl(36841);
			if (mobile != null && !mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
				c.text(3052, "修改失败", "手机号码格式不正确");
				return;
			}
			for (int id : ids)
				a.info.put(id, c.ctrl(id) == null ? "" : c.ctrl(id));
			c.text(3051, "修改成功", "客户资料已修改");
			return;
		}
		Payloads.Ctrls r = new Payloads.Ctrls();
		for (int id : ids)
			r.put(id, a.info.getOrDefault(id, ""));
		c.ctrls(r);
	}

	/**
	 * SafetyManagementSzylxx 2678/20286: 36821 the reserved info and 36822 a new session key; "reqctrl=4903"
	 * with 36823 (new info) and the key sets it (a stale or missing key is refused).
	 */
	static void reservedInfo(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if ("4903".equals(c.get("reqctrl"))) {
			String key = c.ctrl(36822);
			if (c.session.safetyKey == null || !c.session.safetyKey.equals(key)) {
				c.text(3052, "设置失败", "会话已失效，请重新设置");
				return;
			}
			c.session.safetyKey = null;
			a.info.put(36821, c.ctrl(36823));
			c.text(3051, "设置成功", "预留信息已设置为：" + c.ctrl(36823));
			return;
		}
		c.session.safetyKey = Long.toHexString(new java.util.Random().nextLong());
		c.ctrls(new Payloads.Ctrls().put(36821, a.info.getOrDefault(36821, "")).put(36822, c.session.safetyKey));
	}
}
