// Stand-in for the broker's quote/trading server: the trading functions (login, buy/sell,
// holdings, orders and cancels, deals) answered from the accounts of the data file.
package com.evtanix.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Frames as the client's trading pages send them: 2602 login (text requests, and the login page's
 * 2616 request when it first opens, get the login page's controls; the binary login packet gets
 * the 16-byte key reply, or the reason as text when refused), 2682/1804 buy and 2604/1805 sell
 * (reqctrl 4491/4514 = code lookup, 4507/4530 = place order, which the order pages' 1804/1805
 * first confirm through OrderFunctions; ctrl 2102 code, 2127 price,
 * 36615/36621 volume), 2605 holdings (page 1807: the capital summary), 2619/2683 cancellable orders ("keydown=ok index=N"
 * asks to cancel row N, the next bare 2683 confirms), 2611 deals (the history query's 36633/36634
 * yyyyMMdd range keeps the deals of those days; 2611/20509, the history orders page, the orders of those days).
 */
final class TradeFunctions {
	private TradeFunctions() {
	}

	static void register(Dispatcher d) {
		d.on(2602, Dispatcher.ANY, TradeFunctions::login);
		d.on(2616, Dispatcher.ANY, TradeFunctions::login);
		d.on(2682, Dispatcher.ANY, c -> buySell(c, true));
		d.on(2604, Dispatcher.ANY, c -> buySell(c, false));
		d.on(2605, Dispatcher.ANY, TradeFunctions::holdings);
		d.on(2619, Dispatcher.ANY, TradeFunctions::withdrawals);
		d.on(2683, Dispatcher.ANY, TradeFunctions::withdrawals);
		d.on(2611, Dispatcher.ANY, TradeFunctions::deals);
		d.on(2611, 20509, TradeFunctions::historyOrders);
	}

	// ---- login -------------------------------------------------------------------------------

	/** Login packet (TransAutoReloginManager.buildRequestBuffer): 0x10 0x02, then {u8 tag, u16 len, bytes}. */
	static String[] loginFields(byte[] data) {
		String[] f = new String[16];
		Wire.In in = new Wire.In(data, 0, data.length);
		if (in.remaining() < 2)
			return f;
		in.u8();
		in.u8();
		while (in.remaining() >= 3) {
			int tag = in.u8();
			int len = in.u16();
			if (len > in.remaining())
				break;
			String v = new String(in.bytes(len), StandardCharsets.UTF_8);
			if (tag < f.length)
				f[tag] = v;
		}
		return f;
	}

	static void login(Call c) {
		if (c.request.data.length > 0) {
			// tag 2 = account, tag 3 = trade password (WeituoLogin.sendLoginRequest)
			String[] f = loginFields(c.request.data);
			Trading.Account a = c.state.login(f[2], f[3]);
			c.session.account = a;
			if (a != null) {
				// frameType 0: the client forwards a key reply to the login page (frame 2602);
				// all 0x01 = accepted (ResponseDecoder.isValidDesKey)
				byte[] key = new byte[16];
				java.util.Arrays.fill(key, (byte) 1);
				c.replies.add(new Reply(c.request.packageId, Reply.KIND_KEY, 0, c.pageId(), key));
			} else {
				// refused: the reason as a text reply to the login page. The binary packet names no
				// instance; the page's last text request does (2602, or 2616 when it opened).
				Integer inst = c.session.lastInstance.get(2602);
				if (inst == null)
					inst = c.session.lastInstance.get(2616);
				c.replies.add(new Reply(c.request.packageId, Reply.KIND_TEXT, inst == null ? 0 : inst & 0xffff, 1803,
						Payloads.text(3052, "登录失败", "账号或密码错误")));
			}
			return;
		}
		// the login page's controls: branch list (36609), account types (36610, first char =
		// value), SMS verification off (36642)
		Payloads.Ctrls ctrls = new Payloads.Ctrls();
		ctrls.put(36609, 0, "模拟营业部");
		ctrls.put(36610, 0, "0资金账号");
		ctrls.put(36642, 0, "0");
		c.ctrls(ctrls);
	}

	// ---- buy / sell --------------------------------------------------------------------------

	static void buySell(Call c, boolean buy) {
		String reqctrl = c.get("reqctrl");
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(2102);
		Market.Stock s = c.market().get(code);
		String volume = c.ctrl(buy ? 36615 : 36621);
		String price = c.ctrl(2127);
		if (volume == null && ("4491".equals(reqctrl) || "4514".equals(reqctrl) || price == null)) {
			if (code == null) {
				holdings(c);
				return;
			}
			if (s == null || s.index) {
				c.text(3052, "提示", "证券代码不存在：" + code);
				return;
			}
			long last = s.last();
			Trading.Position p = a.positions.get(s.code);
			long canBuy = last > 0 ? a.funds / last / 100 * 100 : 0;
			long canSell = Trading.sellable(a, p);
			long can = buy ? canBuy : canSell;
			// the order pages read each value from the second line ("label\nvalue[\nunit]")
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(2102, "证券代码\n" + s.code).put(2103, "证券名称\n" + s.name).put(2127, "委托价格\n" + Num.price(last));
			r.put(36616, "涨停\n" + Num.price(s.limit(true))).put(36617, "跌停\n" + Num.price(s.limit(false)));
			r.put(buy ? 36614 : 36620, (buy ? "可买\n" : "可卖\n") + can + "\n股");
			c.ctrls(r);
			return;
		}
		long px = Num.milli(price, -1);
		long qty = Num.parseLong(volume, -1);
		Trading.Result res = c.state.order(a, code, buy, px, qty, c.nowTime());
		c.text(res.ok ? 3051 : 3052, res.ok ? "委托成功" : "委托失败", res.message);
	}

	// ---- queries -----------------------------------------------------------------------------

	static void holdings(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (c.pageId() == 1807) {
			capital(c, a);
			return;
		}
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "证券代码").column(2103, "证券名称").column(2117, "股票余额").column(2121, "可卖数量")
				.column(2122, "成本价").column(2124, "当前价").column(2125, "最新市值").column(2147, "浮动盈亏")
				.column(3616, "盈亏比例");
		int n = 0;
		for (Trading.Position p : a.positions.values()) {
			// XinSBChicangList (2605/20107) lists the three-board positions, the other pages the rest
			if ((c.pageId() == FundFunctions.PAGE_XSB_HOLDINGS) != FundFunctions.isXsb(p.code))
				continue;
			n++;
			Market.Stock s = c.market().get(p.code);
			long last = s == null ? p.cost : s.last();
			long pl = (last - p.cost) * p.shares;
			int col = Payloads.colour(last, p.cost);
			t.row(new String[] { p.code, s == null ? p.code : s.name, String.valueOf(p.shares), String.valueOf(Trading.sellable(a, p)),
					Num.fmt(p.cost, 3), Num.price(last), Num.price(last * p.shares), Num.price(pl),
					Num.percent(pl, p.cost * p.shares) },
					new int[] { Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, col,
							Payloads.BLACK, col, col });
		}
		t.paging(n, 0);
		c.table(t);
	}

	/**
	 * 2605/1807, the holdings page's capital panel: one row, a column per field (36628 total assets,
	 * 36629 floating profit, 36625 available, 36623 withdrawable, 36626 stock market value, 36627 fund
	 * market value: the stand-in holds no funds).
	 */
	static void capital(Call c, Trading.Account a) {
		long mv = a.marketValue(c.market());
		long pl = 0;
		for (Trading.Position p : a.positions.values()) {
			Market.Stock s = c.market().get(p.code);
			pl += ((s == null ? p.cost : s.last()) - p.cost) * p.shares;
		}
		int col = Payloads.colour(pl, 0);
		Payloads.Table t = new Payloads.Table();
		t.column(36628, "总资产").column(36629, "浮动盈亏").column(36625, "可用资金").column(36623, "可取资金")
				.column(36626, "股票市值").column(36627, "基金市值");
		t.row(new String[] { Num.price(a.funds + a.frozen() + mv), Num.price(pl), Num.price(a.funds), Num.price(a.funds),
				Num.price(mv), Num.price(0) },
				new int[] { Payloads.BLACK, col, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK });
		t.paging(1, 0);
		c.table(t);
	}

	/**
	 * The withdrawals page (WithDrawals): 2683/20510 with no body lists the open orders; a row tap
	 * sends 2683/20511 "keydown=ok index=N" and gets the order to confirm (text 3024); the confirm
	 * button sends 2683/20510 again with no body, which cancels that order (text 3008, refused 3009;
	 * the page then queries 2619/20512 "reqctrl=4630" for the list). An unconfirmed cancel stays
	 * pending until the next row tap or list query on 2619: the page's cancel button sends nothing.
	 */
	static void withdrawals(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		List<Trading.Order> open = c.state.openOrders(a);
		if ("ok".equalsIgnoreCase(c.get("keydown")) && c.get("index") != null) {
			int idx = Num.parseInt(c.get("index"), -1);
			c.session.pendingCancel = null;
			if (idx < 0 || idx >= open.size()) {
				c.text(3009, "撤单失败", "没有第" + (idx + 1) + "条可撤委托");
				return;
			}
			Trading.Order o = open.get(idx);
			Market.Stock s = c.market().get(o.code);
			c.session.pendingCancel = o.no;
			c.text(3024, "撤单确认", "您确定要撤销以下委托吗？\n合同编号：" + o.no + "\n证券：" + o.code + " "
					+ (s == null ? o.code : s.name) + "\n" + (o.buy ? "买入 " : "卖出 ") + (o.shares - o.filled) + "股，价格"
					+ Num.price(o.price));
			return;
		}
		if (c.frameId() == 2683 && c.session.pendingCancel != null) {
			Trading.Result r = c.state.cancel(a, c.session.pendingCancel);
			c.session.pendingCancel = null;
			c.text(r.ok ? 3008 : 3009, r.ok ? "撤单成功" : "撤单失败", r.message);
			return;
		}
		c.session.pendingCancel = null;
		Payloads.Table t = orderTable(c, open);
		c.table(t);
	}

	/** Colour of a sell in the orders' and deals' 操作 column: the pages show the sell icon when it is blue. */
	static final int SELL = 0xFF0000FF;

	/** The open orders, as the withdrawals page lists them (name first: the page's fixed column). */
	static Payloads.Table orderTable(Call c, List<Trading.Order> orders) {
		Payloads.Table t = new Payloads.Table();
		t.column(2103, "证券名称").column(2102, "证券代码").column(2109, "操作").column(2127, "委托价格")
				.column(2126, "委托数量").column(2128, "成交数量").column(2105, "状态").column(2135, "合同编号")
				.column(2140, "委托时间");
		for (Trading.Order o : orders) {
			Market.Stock s = c.market().get(o.code);
			int col = o.buy ? Payloads.RED : SELL;
			t.row(new String[] { s == null ? o.code : s.name, o.code, o.buy ? "买入" : "卖出", Num.price(o.price),
					String.valueOf(o.shares), String.valueOf(o.filled), o.statusText(), String.valueOf(o.no),
					String.format("%06d", o.time) },
					new int[] { Payloads.BLACK, Payloads.BLACK, col, col, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK,
							Payloads.BLACK, Payloads.BLACK });
		}
		t.paging(orders.size(), 0);
		return t;
	}

	static void deals(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		// WeituoHistoryQuery names a date range (ctrl 36633 start, 36634 end); none = all deals
		int from = Num.parseInt(c.ctrl(36633), 0);
		int to = Num.parseInt(c.ctrl(36634), Integer.MAX_VALUE);
		List<Trading.Deal> deals = new java.util.ArrayList<>();
		for (Trading.Deal d : a.deals)
			if (d.date >= from && d.date <= to)
				deals.add(d);
		Payloads.Table t = new Payloads.Table();
		t.column(2142, "成交日期").column(2140, "成交时间").column(2102, "证券代码").column(2103, "证券名称")
				.column(2109, "操作").column(2129, "成交价格").column(2128, "成交数量").column(2131, "成交金额");
		for (Trading.Deal d : deals) {
			Market.Stock s = c.market().get(d.code);
			int col = d.buy ? Payloads.RED : SELL;
			t.row(new String[] { String.valueOf(d.date), String.format("%06d", d.time), d.code, s == null ? d.code : s.name,
					d.buy ? "买入" : "卖出", Num.price(d.price), String.valueOf(d.shares), Num.price(d.price * d.shares) },
					new int[] { Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, col, col, Payloads.BLACK,
							Payloads.BLACK });
		}
		t.paging(deals.size(), 0);
		c.table(t);
	}

	/**
	 * 2611/20509 (WeituoHistoryWeituoQuery, 历史委托): the orders dated 36633..36634 (yyyyMMdd); the data file's earlier
	 * deals have no order of their own and count as filled orders. The page shows the first eight columns.
	 */
	static void historyOrders(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int from = Num.parseInt(c.ctrl(36633), 0);
		int to = Num.parseInt(c.ctrl(36634), Integer.MAX_VALUE);
		List<Trading.Order> orders = new java.util.ArrayList<>();
		for (Trading.Deal d : a.deals)
			if (d.orderNo == 0 && d.date >= from && d.date <= to) {
				Trading.Order o = new Trading.Order();
				o.date = d.date;
				o.time = d.time;
				o.code = d.code;
				o.buy = d.buy;
				o.price = d.price;
				o.shares = o.filled = d.shares;
				o.status = 1;
				orders.add(o);
			}
		for (Trading.Order o : a.orders)
			if (o.date >= from && o.date <= to)
				orders.add(o);
		Payloads.Table t = new Payloads.Table();
		t.column(2142, "委托日期").column(2140, "委托时间").column(2102, "证券代码").column(2103, "证券名称")
				.column(2109, "操作").column(2127, "委托价格").column(2126, "委托数量").column(2105, "状态")
				.column(2128, "成交数量").column(2135, "合同编号");
		for (Trading.Order o : orders) {
			Market.Stock s = c.market().get(o.code);
			int col = o.buy ? Payloads.RED : Payloads.GREEN;
			t.row(new String[] { String.valueOf(o.date), String.format("%06d", o.time), o.code, s == null ? o.code : s.name,
					o.buy ? "买入" : "卖出", Num.price(o.price), String.valueOf(o.shares), o.statusText(),
					String.valueOf(o.filled), o.no == 0 ? "" : String.valueOf(o.no) },
					new int[] { Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, col, col, Payloads.BLACK,
							Payloads.BLACK, Payloads.BLACK, Payloads.BLACK });
		}
		t.paging(orders.size(), 0);
		c.table(t);
	}
}
