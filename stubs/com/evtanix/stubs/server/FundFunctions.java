// Stand-in for the broker's quote/trading server: open-end, money-market and on-exchange funds (the
// kfsjj, hbjj, cnjj pages) and JinTong portfolios, answered from the funds on sale and the logged-in
// account's fund shares, agreements, purchases and portfolios.
package com.evtanix.stubs.server;

/**
 * As KFSJJjjsg sends them: 2633/2024 with no body (or "reqctrl=2028") asks for the empty purchase
 * form (ctrl 36752 the available funds); "reqtype=262144" with ctrl 36676 (code) asks for the fund
 * (36748 name, 36749 net value, 36750 status, 36751 company, 36752 available funds, 36753 fee,
 * 36754 charge modes "\n"-separated, attr = selected); "keydown=ok" with 36676, 36677 (amount) and
 * 36754 (charge mode index) asks to purchase: the reply is the confirmation (3016) and the session
 * keeps the request. 2633/2025 confirms it: the funds are paid and the shares added at the net value
 * (front-end charge: the fee comes off the amount first), the result is a message (3051 done, 3052
 * refused). KFSJJjjrg's 2632/2021 and 2632/2022 do the same for a fund still raising money (认购,
 * status 认购期). KFSJJccjj's 2604/2026 lists the account's fund shares.
 */
final class FundFunctions {
	private FundFunctions() {
	}

	static final int FRAME_PURCHASE = 2633;
	static final int PAGE_PURCHASE = 2024;
	static final int PAGE_PURCHASE_CONFIRM = 2025;
	static final int FRAME_QUERY = 2604;
	static final int PAGE_SHARES = 2026;
	/** KFSJJKeRenGouJJ: "reqctrl=2026" the fund companies (36686 code, 36685 name); "reqctrl=2027" the funds
	 *  still raising money, filtered by 36676 (code) and 36685 (company name), rows 36694.. (36695 of them) */
	static final int PAGE_RAISING = 2023;
	static final int COL_COMPANY_CODE = 36686;
	/** KFSJJKeShenGouJJ: 2604/2031 the open (purchasable) funds, only the one with code 36676 when given */
	static final int PAGE_OPEN_FUNDS = 2031;
	/** KFSJJjjsh: 2604/2027 with no body (and 2604/20457) the held funds (36676 code, 36748 name, 36757
	 *  redeemable shares, 36749 net value); "reqtype=262144" with 36676 that fund's shares; "keydown=ok" with
	 *  36676 and 36677 (shares) asks to redeem (3016 confirmation); 2604/2028 confirms it: the shares go, the
	 *  funds get shares * net value less a 0.50% fee. */
	static final int PAGE_REDEEM = 2027;
	static final int PAGE_REDEEM_CONFIRM = 2028;
	static final int PAGE_REDEEM_RESET = 20457;
	static final int COL_AVAILABLE_SHARES = 36757;
	/** KFSJJjjzh: 2604/2029 with no body the held funds that can be converted (36676, 36748, 36751 company,
	 *  36758 manager, 36759 fee modes, 36749 net value); "reqctrl=2027" with 36676 the open funds of the same
	 *  company (36676, 36748, 36751, 36760 category, 36749, 36750 status, 36754 fee modes); "keydown=ok" with
	 *  36676 (out), 36761 (in), 36677 (shares) asks to convert (3016); 2604/2030 confirms it: the shares'
	 *  value at the out fund's net value buys shares of the in fund at its net value. */
	static final int PAGE_CONVERT = 2029;
	static final int PAGE_CONVERT_CONFIRM = 2030;
	static final int COL_MANAGER = 36758;
	static final int COL_FEE_MODES = 36759;
	static final int COL_CATEGORY = 36760;
	static final int CTRL_IN_CODE = 36761;
	/** KFSJJdqde: 2604/20458 with no body the filter choices (2623 companies, 2655 statuses, "\n"-separated) and
	 *  the agreements; with 2623 (company) and 2655 (status) the agreements filtered ("全部" = any). */
	static final int PAGE_PLANS = 20458;
	/** KFSJJxyxg: 2604/20460 with 2656 (agreement number) that agreement as one row; "reqctrl=2026" the period
	 *  types (extra 3113 = 1; 4017 type, 4015 code); "reqctrl=2027" modifies the agreement (2656 number, 2624
	 *  amount, 3620 end date, 2657 period code, 3619 deduct day) and answers with a message. */
	static final int PAGE_PLAN = 20460;
	/** KFSJJxzxy: 2604/20459 with no body the open funds (2606 code, 2623 name, 2632 charge mode; extra 4017 the
	 *  period types); "keydown=ok" with 2606, 2624 (amount), 3619 (deduct day), 2657 (period) signs a new
	 *  agreement and answers with a message. */
	static final int PAGE_NEW_PLAN = 20459;
	static final String ALL = "全部";
	/** hbJJjjsg (money-market fund, bought by count at its price): 2678/20401 with 2102 (code) the fund (2103
	 *  name, 2127 price, 2130 note); "keydown=ok" with 2102 and 2128 (count) asks to buy (3016); 2678/20403
	 *  confirms it: count * price is paid, count shares added. */
	static final int FRAME_MONEY_PURCHASE = 2678;
	static final int PAGE_MONEY_QUERY = 20401;
	static final int PAGE_MONEY_CONFIRM = 20403;
	/** hbJJjjsh: 2679/20404 the held funds (2102, 2103, 2128 count, 2127 price); 20405 with 2102 that fund (2103,
	 *  2127, 2130 the count held); 20406 with 2102 and 2128 asks to redeem (3016); 20407 confirms it: count *
	 *  price is paid back, count shares go. */
	static final int FRAME_MONEY_REDEEM = 2679;
	/** CNJJjjzh / CNJJjjsh (on-exchange funds, frame 2633): 20601 / 20602 with no body the held funds (2102,
	 *  2103, 36757 shares); with 2102 that fund (2103 name, 36757 shares held); "keydown=ok" asks to convert
	 *  (2102 out, 36761 in, 36677 shares) or redeem (2102, 36677) with a 3016 confirmation; 20609 / 20610
	 *  confirm it: conversion at the two net values, redemption at the net value. */
	static final int PAGE_EXCHANGE_CONVERT = 20601;
	static final int PAGE_EXCHANGE_REDEEM = 20602;
	static final int PAGE_EXCHANGE_CONVERT_CONFIRM = 20609;
	static final int PAGE_EXCHANGE_REDEEM_CONFIRM = 20610;
	static final String[] PLAN_STATUSES = { ALL, "有效", "终止" };
	/** the least amount of one subscription or purchase (认购/申购), milli-yuan */
	static final long MIN_AMOUNT = 10_000;
	/** redemption fee, milli-percent */
	static final long REDEEM_FEE = 500;
	static final int COL_COMPANY_NAME = 36685;

	static final int CTRL_CODE = 36676;
	static final int CTRL_AMOUNT = 36677;
	static final int CTRL_NAME = 36748;
	static final int CTRL_NET_VALUE = 36749;
	static final int CTRL_STATUS = 36750;
	static final int CTRL_COMPANY = 36751;
	static final int CTRL_AVAILABLE = 36752;
	static final int CTRL_FEE = 36753;
	static final int CTRL_CHARGE_MODE = 36754;
	static final int COL_SHARES = 36755;
	static final int COL_MARKET_VALUE = 36756;

	static final String[] CHARGE_MODES = { "前端收费", "后端收费" };

	static final int TEXT_CONFIRM = 3016;
	static final int TEXT_DONE = 3051;
	static final int TEXT_REFUSED = 3052;

	static final int FRAME_SUBSCRIBE = 2632;
	static final int PAGE_SUBSCRIBE = 2021;
	static final int PAGE_SUBSCRIBE_CONFIRM = 2022;
	/** status of a fund that can be purchased (申购); a fund still raising money can only be subscribed (认购) */
	static final String STATUS_OPEN = "正常";
	static final String STATUS_RAISING = "认购期";

	/** the three-board (新三板) intended-order queries: XinSBYXDCX 2959/20108, zxgzGPGPQuery 3305/21802 */
	static final int FRAME_XSB_INTENT = 2959;
	static final int PAGE_XSB_INTENT = 20108;
	static final int FRAME_XSB_QUOTE = 3305;
	static final int PAGE_XSB_QUOTE = 21802;
	static final String MARKET_XSB = "SB";

	static void register(Dispatcher d) {
		d.on(FRAME_XSB_INTENT, PAGE_XSB_INTENT, FundFunctions::xsbIntentions);
		d.on(FRAME_XSB_QUOTE, PAGE_XSB_QUOTE, FundFunctions::xsbIntentions);
		d.on(FRAME_PURCHASE, PAGE_PURCHASE, c -> purchase(c, false));
		d.on(FRAME_PURCHASE, PAGE_PURCHASE_CONFIRM, FundFunctions::confirmPurchase);
		d.on(FRAME_SUBSCRIBE, PAGE_SUBSCRIBE, c -> purchase(c, true));
		d.on(FRAME_SUBSCRIBE, PAGE_SUBSCRIBE_CONFIRM, FundFunctions::confirmPurchase);
		d.on(FRAME_QUERY, PAGE_SHARES, FundFunctions::shares);
		d.on(FRAME_QUERY, PAGE_RAISING, FundFunctions::raisingFunds);
		d.on(FRAME_QUERY, PAGE_OPEN_FUNDS, FundFunctions::openFunds);
		d.on(FRAME_QUERY, PAGE_REDEEM, FundFunctions::redeem);
		d.on(FRAME_QUERY, PAGE_REDEEM_RESET, FundFunctions::redeem);
		d.on(FRAME_QUERY, PAGE_REDEEM_CONFIRM, FundFunctions::confirmRedeem);
		d.on(FRAME_QUERY, PAGE_CONVERT, FundFunctions::convert);
		d.on(FRAME_QUERY, PAGE_PLANS, FundFunctions::plans);
		d.on(FRAME_MONEY_PURCHASE, PAGE_MONEY_QUERY, FundFunctions::moneyPurchase);
		d.on(FRAME_MONEY_PURCHASE, PAGE_MONEY_CONFIRM, FundFunctions::confirmMoneyPurchase);
		d.on(FRAME_MONEY_REDEEM, new int[] { 20404, 20405, 20406 }, FundFunctions::moneyRedeem);
		d.on(FRAME_MONEY_REDEEM, 20407, FundFunctions::confirmMoneyRedeem);
		d.on(FRAME_MONEY_PURCHASE, 20402, FundFunctions::moneyOrders);
		d.on(FRAME_MONEY_REDEEM, new int[] { 20408, 20409, 20410 }, FundFunctions::cancelMoneyOrder);
		d.on(FRAME_PURCHASE, new int[] { PAGE_EXCHANGE_CONVERT, PAGE_EXCHANGE_REDEEM }, FundFunctions::exchangeFund);
		d.on(3218, 21736, FundFunctions::jtHoldings);
		d.on(3216, new int[] { 21734, 21735 }, FundFunctions::jtSplit);
		d.on(3217, 21731, FundFunctions::jtTopUp);
		d.on(FRAME_PURCHASE, new int[] { PAGE_EXCHANGE_CONVERT_CONFIRM, PAGE_EXCHANGE_REDEEM_CONFIRM }, FundFunctions::confirmExchangeFund);
		d.on(FRAME_QUERY, PAGE_PLAN, FundFunctions::plan);
		d.on(FRAME_QUERY, PAGE_NEW_PLAN, FundFunctions::newPlan);
		d.on(FRAME_QUERY, PAGE_CONVERT_CONFIRM, FundFunctions::confirmConvert);
		d.on(FRAME_KAIHU, new int[] { 2044, 2046 }, FundFunctions::kaihuCompanies);
		d.on(FRAME_KAIHU, 2045, FundFunctions::kaihuOpen);
		d.on(FRAME_QUERY, PAGE_DETAILS, FundFunctions::details);
		d.on(3218, 21738, FundFunctions::jtHistory);
		d.on(2619, PAGE_XSB_ORDERS, FundFunctions::xsbOrders);
		d.on(2605, PAGE_XSB_HOLDINGS, TradeFunctions::holdings);
		d.on(FRAME_ZXGZ, new int[] { 21803, 21804 }, FundFunctions::zxgzOpenOrders);
		d.on(FRAME_ZXGZ, 21807, FundFunctions::zxgzOrders);
		d.on(FRAME_ZXGZ, 21809, FundFunctions::xsbIntentions);
		// XinSBTransaction: 2956 买入 / 2957 卖出 (code lookup 4491/4514, order with 2102/2127/36615 or 36621)
		d.on(2956, Dispatcher.ANY, c -> TradeFunctions.buySell(c, true));
		d.on(2957, Dispatcher.ANY, c -> TradeFunctions.buySell(c, false));
	}

	/** subscribe: KFSJJjjrg's 认购 (2632) of a fund still raising money, else KFSJJjjsg's 申购 (2633). */
	static void purchase(Call c, boolean subscribe) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if ("ok".equals(c.get("keydown"))) {
			askPurchase(c, a, subscribe);
		} else if ("262144".equals(c.get("reqtype")) && c.ctrl(CTRL_CODE) != null) {
			fundInfo(c, a, c.ctrl(CTRL_CODE).trim());
		} else {
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(CTRL_AVAILABLE, Num.price(a.funds));
			c.ctrls(r);
		}
	}

	static void fundInfo(Call c, Trading.Account a, String code) {
		Trading.Fund f = c.state.funds.get(code);
		if (f == null) {
			c.text(TEXT_REFUSED, "提示", "没有找到基金 " + code);
			return;
		}
		Payloads.Ctrls r = new Payloads.Ctrls();
		r.put(CTRL_CODE, f.code).put(CTRL_NAME, f.name).put(CTRL_NET_VALUE, Num.fmt(f.netValue, 3))
				.put(CTRL_STATUS, f.status).put(CTRL_COMPANY, f.company).put(CTRL_AVAILABLE, Num.price(a.funds))
				.put(CTRL_FEE, Num.price(f.feeRate) + "%").put(CTRL_CHARGE_MODE, 0, String.join("\n", CHARGE_MODES));
		c.ctrls(r);
	}

	static void askPurchase(Call c, Trading.Account a, boolean subscribe) {
		String what = subscribe ? "认购" : "申购";
		String code = c.ctrl(CTRL_CODE) == null ? "" : c.ctrl(CTRL_CODE).trim();
		Trading.Fund f = c.state.funds.get(code);
		long amount = Num.milli(c.ctrl(CTRL_AMOUNT), -1);
		int mode = Num.parseInt(c.ctrl(CTRL_CHARGE_MODE), 0);
		String refused = f == null ? "没有找到基金 " + code
				: !(subscribe ? STATUS_RAISING : STATUS_OPEN).equals(f.status) ? "基金 " + code + " 当前不可" + what
				: amount <= 0 ? what + "金额不正确"
				: amount < MIN_AMOUNT ? what + "金额不能低于" + Num.price(MIN_AMOUNT) + "元"
				: amount > a.funds ? "可用资金不足" : null;
		if (refused != null) {
			c.session.pendingFundPurchase = null;
			c.text(TEXT_REFUSED, what + "失败", refused);
			return;
		}
		c.session.pendingFundPurchase = new String[] { code, String.valueOf(amount), String.valueOf(mode), what };
		c.text(TEXT_CONFIRM, what + "确认", "基金代码：" + f.code + "\n基金名称：" + f.name + "\n" + what + "金额：" + Num.price(amount)
				+ "元\n收费方式：" + CHARGE_MODES[mode == 1 ? 1 : 0] + "\n确认" + what + "吗？");
	}

	static void confirmPurchase(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] p = c.session.pendingFundPurchase;
		c.session.pendingFundPurchase = null;
		String what = c.frameId() == FRAME_SUBSCRIBE ? "认购" : "申购";
		if (p == null || !what.equals(p[3])) {
			c.text(TEXT_REFUSED, what + "失败", "没有待确认的" + what);
			return;
		}
		Trading.Fund f = c.state.funds.get(p[0]);
		long amount = Long.parseLong(p[1]);
		if (f == null || amount > a.funds) {
			c.text(TEXT_REFUSED, what + "失败", f == null ? "没有找到基金 " + p[0] : "可用资金不足");
			return;
		}
		// front-end charge: fee = amount * rate / (1 + rate), the rest buys shares at the net value
		long fee = "1".equals(p[2]) ? 0 : amount * f.feeRate / (100_000 + f.feeRate);
		long shares = (amount - fee) * 1000 / f.netValue;
		a.funds -= amount;
		Trading.FundShare s = a.fundShares.get(f.code);
		if (s == null) {
			s = new Trading.FundShare(f.code, 0, 0);
			a.fundShares.put(f.code, s);
		}
		s.cost = (s.cost * s.shares + f.netValue * shares) / (s.shares + shares);
		s.shares += shares;
		detail(c, a, f.code, what, amount, shares);
		c.text(TEXT_DONE, what + "成功", what + "已受理：" + f.name + " " + Num.price(amount) + "元，手续费" + Num.price(fee) + "元，确认份额"
				+ Num.price(shares) + "份");
	}

	static void redeem(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(CTRL_CODE) == null ? "" : c.ctrl(CTRL_CODE).trim();
		Trading.FundShare s = a.fundShares.get(code);
		Trading.Fund f = c.state.funds.get(code);
		if (c.pageId() == PAGE_REDEEM && "ok".equals(c.get("keydown"))) {
			long shares = Num.milli(c.ctrl(CTRL_AMOUNT), -1);
			String refused = s == null || f == null ? "没有持有基金 " + code
					: shares <= 0 ? "赎回份额不正确" : shares > s.shares ? "可赎回份额不足" : null;
			if (refused != null) {
				c.session.pendingFundPurchase = null;
				c.text(TEXT_REFUSED, "赎回失败", refused);
				return;
			}
			c.session.pendingFundPurchase = new String[] { code, String.valueOf(shares), "0", "赎回" };
			c.text(TEXT_CONFIRM, "赎回确认", "基金代码：" + f.code + "\n基金名称：" + f.name + "\n赎回份额：" + Num.price(shares)
					+ "份\n确认赎回吗？");
			return;
		}
		if (c.pageId() == PAGE_REDEEM && "262144".equals(c.get("reqtype")) && s != null) {
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(CTRL_CODE, s.code).put(CTRL_NAME, f == null ? s.code : f.name).put(COL_AVAILABLE_SHARES, Num.price(s.shares));
			c.ctrls(r);
			return;
		}
		Payloads.Table t = new Payloads.Table();
		t.column(CTRL_CODE, "基金代码").column(CTRL_NAME, "基金名称").column(COL_AVAILABLE_SHARES, "可用份额")
				.column(CTRL_NET_VALUE, "基金净值");
		for (Trading.FundShare h : a.fundShares.values()) {
			Trading.Fund hf = c.state.funds.get(h.code);
			t.row(new String[] { h.code, hf == null ? h.code : hf.name, Num.price(h.shares),
					Num.fmt(hf == null ? h.cost : hf.netValue, 3) }, null);
		}
		t.paging(a.fundShares.size(), 0);
		c.table(t);
	}

	static void confirmRedeem(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] p = c.session.pendingFundPurchase;
		c.session.pendingFundPurchase = null;
		if (p == null || !"赎回".equals(p[3])) {
			c.text(TEXT_REFUSED, "赎回失败", "没有待确认的赎回");
			return;
		}
		Trading.FundShare s = a.fundShares.get(p[0]);
		Trading.Fund f = c.state.funds.get(p[0]);
		long shares = Long.parseLong(p[1]);
		if (s == null || f == null || shares > s.shares) {
			c.text(TEXT_REFUSED, "赎回失败", "可赎回份额不足");
			return;
		}
		long gross = shares * f.netValue / 1000;
		long fee = gross * REDEEM_FEE / 100_000;
		s.shares -= shares;
		if (s.shares == 0)
			a.fundShares.remove(s.code);
		a.funds += gross - fee;
		detail(c, a, f.code, "赎回", gross - fee, shares);
		c.text(TEXT_DONE, "赎回成功", "赎回已受理：" + f.name + " " + Num.price(shares) + "份，到账" + Num.price(gross - fee) + "元，手续费"
				+ Num.price(fee) + "元");
	}

	static void convert(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(CTRL_CODE) == null ? "" : c.ctrl(CTRL_CODE).trim();
		Trading.Fund out = c.state.funds.get(code);
		if ("ok".equals(c.get("keydown"))) {
			Trading.FundShare s = a.fundShares.get(code);
			String inCode = c.ctrl(CTRL_IN_CODE) == null ? "" : c.ctrl(CTRL_IN_CODE).trim();
			Trading.Fund in = c.state.funds.get(inCode);
			long shares = Num.milli(c.ctrl(CTRL_AMOUNT), -1);
			String refused = s == null || out == null ? "没有持有基金 " + code
					: in == null || !STATUS_OPEN.equals(in.status) || !in.company.equals(out.company) ? "基金 " + inCode + " 不能转入"
					: shares <= 0 ? "转换份额不正确" : shares > s.shares ? "可转换份额不足" : null;
			if (refused != null) {
				c.session.pendingFundPurchase = null;
				c.text(TEXT_REFUSED, "转换失败", refused);
				return;
			}
			c.session.pendingFundPurchase = new String[] { code, String.valueOf(shares), inCode, "转换" };
			c.text(TEXT_CONFIRM, "转换确认", "转出基金：" + out.code + " " + out.name + "\n转入基金：" + in.code + " " + in.name
					+ "\n转换份额：" + Num.price(shares) + "份\n确认转换吗？");
			return;
		}
		Payloads.Table t = new Payloads.Table();
		if ("2027".equals(c.get("reqctrl"))) {
			t.column(CTRL_CODE, "基金代码").column(CTRL_NAME, "基金名称").column(CTRL_COMPANY, "基金公司")
					.column(COL_CATEGORY, "类别").column(CTRL_NET_VALUE, "基金净值").column(CTRL_STATUS, "状态")
					.column(CTRL_CHARGE_MODE, "收费方式");
			int n = 0;
			for (Trading.Fund f : c.state.funds.values())
				if (out != null && !f.code.equals(out.code) && f.company.equals(out.company) && STATUS_OPEN.equals(f.status)) {
					t.row(new String[] { f.code, f.name, f.company, "开放式", Num.fmt(f.netValue, 3), f.status, CHARGE_MODES[0] }, null);
					n++;
				}
			t.paging(n, 0);
			c.table(t);
			return;
		}
		t.column(CTRL_CODE, "基金代码").column(CTRL_NAME, "基金名称").column(CTRL_COMPANY, "基金公司")
				.column(COL_MANAGER, "基金经理").column(COL_FEE_MODES, "收费方式").column(CTRL_NET_VALUE, "基金净值");
		for (Trading.FundShare h : a.fundShares.values()) {
			Trading.Fund f = c.state.funds.get(h.code);
			if (f == null)
				continue;
			t.row(new String[] { f.code, f.name, f.company, "", String.join(",", CHARGE_MODES), Num.fmt(f.netValue, 3) }, null);
		}
		t.paging(a.fundShares.size(), 0);
		c.table(t);
	}

	static void confirmConvert(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] p = c.session.pendingFundPurchase;
		c.session.pendingFundPurchase = null;
		if (p == null || !"转换".equals(p[3])) {
			c.text(TEXT_REFUSED, "转换失败", "没有待确认的转换");
			return;
		}
		Trading.FundShare s = a.fundShares.get(p[0]);
		Trading.Fund out = c.state.funds.get(p[0]);
		Trading.Fund in = c.state.funds.get(p[2]);
		long shares = Long.parseLong(p[1]);
		if (s == null || out == null || in == null || shares > s.shares) {
			c.text(TEXT_REFUSED, "转换失败", "可转换份额不足");
			return;
		}
		long value = shares * out.netValue / 1000;
		long inShares = value * 1000 / in.netValue;
		s.shares -= shares;
		if (s.shares == 0)
			a.fundShares.remove(s.code);
		Trading.FundShare t = a.fundShares.get(in.code);
		if (t == null) {
			t = new Trading.FundShare(in.code, 0, 0);
			a.fundShares.put(in.code, t);
		}
		t.cost = (t.cost * t.shares + in.netValue * inShares) / (t.shares + inShares);
		t.shares += inShares;
		detail(c, a, out.code, "转换转出", value, shares);
		detail(c, a, in.code, "转换转入", value, inShares);
		c.text(TEXT_DONE, "转换成功", "转换已受理：" + out.name + " " + Num.price(shares) + "份转为" + in.name + " " + Num.price(inShares) + "份");
	}

	static void plans(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String company = c.ctrl(2623) == null ? ALL : c.ctrl(2623).trim();
		String status = c.ctrl(2655) == null ? ALL : c.ctrl(2655).trim();
		if (c.ctrl(2623) == null && c.ctrl(2655) == null) {
			java.util.List<String> companies = new java.util.ArrayList<>();
			companies.add(ALL);
			for (Trading.Fund f : c.state.funds.values())
				if (!companies.contains(f.company))
					companies.add(f.company);
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(2623, 0, String.join("\n", companies)).put(2655, 0, String.join("\n", PLAN_STATUSES));
			c.ctrls(r);
		}
		Payloads.Table t = new Payloads.Table();
		t.column(2135, "协议编号").column(2606, "基金代码").column(CTRL_NAME, "基金名称").column(3683, "每期金额")
				.column(2235, "扣款日").column(3631, "终止日期").column(2655, "状态");
		int n = 0;
		for (Trading.FundPlan p : a.fundPlans) {
			Trading.Fund f = c.state.funds.get(p.code);
			if ((!ALL.equals(company) && (f == null || !f.company.equals(company))) || (!ALL.equals(status) && !p.status.equals(status)))
				continue;
			t.row(new String[] { p.no, p.code, f == null ? p.code : f.name, Num.price(p.amount), String.valueOf(p.day), p.endDate,
					p.status }, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void newPlan(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if ("ok".equals(c.get("keydown"))) {
			String code = c.ctrl(2606) == null ? "" : c.ctrl(2606).trim();
			Trading.Fund f = c.state.funds.get(code);
			long amount = Num.milli(c.ctrl(2624), -1);
			int day = Num.parseInt(c.ctrl(3619), -1);
			String refused = f == null || !STATUS_OPEN.equals(f.status) ? "基金 " + code + " 不能定投" : amount <= 0 ? "协议金额不正确"
					: day < 1 || day > 28 ? "扣款日应为1到28" : null;
			if (refused != null) {
				c.text(TEXT_REFUSED, "签约失败", refused);
				return;
			}
			int n = 1;
			for (Trading.Account any : c.state.accounts.values())
				n += any.fundPlans.size();
			Trading.FundPlan p = new Trading.FundPlan();
			p.no = String.format("DT%04d", n);
			p.code = code;
			p.amount = amount;
			p.day = day;
			p.endDate = "2099-12-31";
			p.status = "有效";
			a.fundPlans.add(p);
			c.text(TEXT_DONE, "签约成功", "协议 " + p.no + " 已签订：" + f.name + " 每期" + Num.price(amount) + "元，每月" + day + "日扣款");
			return;
		}
		Payloads.Table t = new Payloads.Table();
		t.column(2606, "基金代码").column(2623, "基金名称").column(2632, "收费方式");
		int n = 0;
		for (Trading.Fund f : c.state.funds.values())
			if (STATUS_OPEN.equals(f.status)) {
				t.row(new String[] { f.code, f.name, CHARGE_MODES[0] }, null);
				n++;
			}
		t.paging(n, 0).extra(4017, "按月扣划");
		c.table(t);
	}

	static void plan(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		if ("2026".equals(c.get("reqctrl"))) {
			t.column(4017, "扣款周期").column(4015, "周期代码");
			t.row(new String[] { "按月扣划", "1" }, null);
			t.extra(3113, 1);
			c.table(t);
			return;
		}
		Trading.FundPlan p = null;
		for (Trading.FundPlan q : a.fundPlans)
			if (q.no.equals(c.ctrl(2656) == null ? "" : c.ctrl(2656).trim()))
				p = q;
		if ("2027".equals(c.get("reqctrl"))) {
			long amount = Num.milli(c.ctrl(2624), -1);
			int day = Num.parseInt(c.ctrl(3619), -1);
			String refused = p == null ? "没有找到协议 " + c.ctrl(2656) : amount <= 0 ? "协议金额不正确"
					: day < 1 || day > 28 ? "扣款日应为1到28" : null;
			if (refused != null) {
				c.text(TEXT_REFUSED, "修改失败", refused);
				return;
			}
			p.amount = amount;
			p.day = day;
			String end = c.ctrl(3620);
			if (end != null && !end.trim().isEmpty() && !"null".equals(end.trim()))
				p.endDate = end.trim();
			c.text(TEXT_DONE, "修改成功", "协议 " + p.no + " 已修改：每期" + Num.price(p.amount) + "元，每月" + p.day + "日扣款");
			return;
		}
		if (p == null) {
			c.text(TEXT_REFUSED, "提示", "没有找到协议 " + c.ctrl(2656));
			return;
		}
		Trading.Fund f = c.state.funds.get(p.code);
		t.column(2606, "基金代码").column(2623, "基金名称").column(2135, "协议编号").column(3683, "协议金额")
				.column(2632, "收费方式").column(3631, "终止日期").column(3761, "扣款周期").column(2235, "扣款日");
		t.row(new String[] { p.code, f == null ? p.code : f.name, p.no, Num.price(p.amount), p.payMode, p.endDate, p.period,
				String.valueOf(p.day) }, null);
		t.paging(1, 0);
		c.table(t);
	}

	static void moneyPurchase(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(2102) == null ? "" : c.ctrl(2102).trim();
		Trading.Fund f = c.state.funds.get(code);
		if ("ok".equals(c.get("keydown"))) {
			long count = Num.parseLong(c.ctrl(2128), -1);
			long amount = f == null || count <= 0 ? 0 : f.netValue * count;
			String refused = f == null ? "没有找到基金 " + code : count <= 0 ? "申购份数不正确" : amount > a.funds ? "可用资金不足" : null;
			if (refused != null) {
				c.text(TEXT_REFUSED, "申购失败", refused);
				return;
			}
			c.session.pendingFundPurchase = new String[] { code, String.valueOf(count), "0", "货币基金申购" };
			c.text(TEXT_CONFIRM, "申购确认", "基金代码：" + f.code + "\n基金名称：" + f.name + "\n申购份数：" + count + "\n申购金额："
					+ Num.price(amount) + "元\n确认申购吗？");
			return;
		}
		if (f == null) {
			c.text(TEXT_REFUSED, "提示", "没有找到基金 " + code);
			return;
		}
		Payloads.Ctrls r = new Payloads.Ctrls();
		r.put(2102, f.code).put(2103, f.name).put(2127, Num.fmt(f.netValue, 3)).put(2130, f.company + " " + f.status);
		c.ctrls(r);
	}

	static void confirmMoneyPurchase(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] p = c.session.pendingFundPurchase;
		c.session.pendingFundPurchase = null;
		Trading.Fund f = p == null ? null : c.state.funds.get(p[0]);
		if (p == null || !"货币基金申购".equals(p[3]) || f == null) {
			c.text(TEXT_REFUSED, "申购失败", "没有待确认的申购");
			return;
		}
		long count = Long.parseLong(p[1]);
		long amount = f.netValue * count;
		if (amount > a.funds) {
			c.text(TEXT_REFUSED, "申购失败", "可用资金不足");
			return;
		}
		a.funds -= amount;
		Trading.FundShare s = a.fundShares.get(f.code);
		if (s == null) {
			s = new Trading.FundShare(f.code, 0, 0);
			a.fundShares.put(f.code, s);
		}
		s.cost = (s.cost * s.shares + f.netValue * count * 1000) / (s.shares + count * 1000);
		s.shares += count * 1000;
		Trading.FundOrder o = new Trading.FundOrder();
		o.no = 8001 + a.fundOrders.size();
		o.date = c.market().date;
		o.time = c.nowTime();
		o.code = f.code;
		o.count = count;
		o.price = f.netValue;
		a.fundOrders.add(o);
		c.text(TEXT_DONE, "申购成功", "申购已受理：" + f.name + " " + count + "份，金额" + Num.price(amount) + "元，合同编号" + o.no);
	}

	static void moneyRedeem(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(2102) == null ? "" : c.ctrl(2102).trim();
		Trading.Fund f = c.state.funds.get(code);
		Trading.FundShare s = a.fundShares.get(code);
		if (c.pageId() == 20406) {
			long count = Num.parseLong(c.ctrl(2128), -1);
			String refused = f == null || s == null ? "没有持有基金 " + code : count <= 0 ? "赎回份数不正确"
					: count * 1000 > s.shares ? "可赎回份数不足" : null;
			if (refused != null) {
				c.text(TEXT_REFUSED, "赎回失败", refused);
				return;
			}
			c.session.pendingFundPurchase = new String[] { code, String.valueOf(count), "0", "货币基金赎回" };
			c.text(TEXT_CONFIRM, "赎回确认", "基金代码：" + f.code + "\n基金名称：" + f.name + "\n赎回份数：" + count + "\n确认赎回吗？");
			return;
		}
		if (c.pageId() == 20405) {
			if (f == null) {
				c.text(TEXT_REFUSED, "提示", "没有找到基金 " + code);
				return;
			}
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(2102, f.code).put(2103, f.name).put(2127, Num.fmt(f.netValue, 3))
					.put(2130, "可赎回 " + (s == null ? 0 : s.shares / 1000) + " 份");
			c.ctrls(r);
			return;
		}
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "基金代码").column(2103, "基金名称").column(2128, "持有份数").column(2127, "价格");
		int n = 0;
		for (Trading.FundShare h : a.fundShares.values()) {
			Trading.Fund hf = c.state.funds.get(h.code);
			if (hf == null || hf.netValue < 10_000)
				continue; // money-market funds are priced about 100 a share
			t.row(new String[] { h.code, hf.name, String.valueOf(h.shares / 1000), Num.fmt(hf.netValue, 3) }, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void confirmMoneyRedeem(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] p = c.session.pendingFundPurchase;
		c.session.pendingFundPurchase = null;
		Trading.Fund f = p == null ? null : c.state.funds.get(p[0]);
		Trading.FundShare s = p == null ? null : a.fundShares.get(p[0]);
		long count = p == null ? 0 : Long.parseLong(p[1]);
		if (p == null || !"货币基金赎回".equals(p[3]) || f == null || s == null || count * 1000 > s.shares) {
			c.text(TEXT_REFUSED, "赎回失败", "没有待确认的赎回");
			return;
		}
		s.shares -= count * 1000;
		if (s.shares == 0)
			a.fundShares.remove(s.code);
		a.funds += f.netValue * count;
		c.text(TEXT_DONE, "赎回成功", "赎回已受理：" + f.name + " " + count + "份，金额" + Num.price(f.netValue * count) + "元");
	}

	static void exchangeFund(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		boolean convert = c.pageId() == PAGE_EXCHANGE_CONVERT;
		String what = convert ? "场内转换" : "场内赎回";
		String code = c.ctrl(2102) == null ? null : c.ctrl(2102).trim();
		Trading.Fund f = code == null ? null : c.state.funds.get(code);
		Trading.FundShare s = code == null ? null : a.fundShares.get(code);
		if ("ok".equals(c.get("keydown"))) {
			long shares = Num.milli(c.ctrl(CTRL_AMOUNT), -1);
			String inCode = c.ctrl(CTRL_IN_CODE) == null ? "" : c.ctrl(CTRL_IN_CODE).trim();
			Trading.Fund in = c.state.funds.get(inCode);
			String refused = f == null || s == null ? "没有持有基金 " + code : convert && (in == null || in == f) ? "基金 " + inCode + " 不能转入"
					: shares <= 0 ? "份额不正确" : shares > s.shares ? "可用份额不足" : null;
			if (refused != null) {
				c.text(TEXT_REFUSED, what + "失败", refused);
				return;
			}
			c.session.pendingFundPurchase = new String[] { code, String.valueOf(shares), inCode, what };
			c.text(TEXT_CONFIRM, what + "确认", "基金代码：" + f.code + "\n基金名称：" + f.name + (convert ? "\n转入基金：" + in.code + " " + in.name : "")
					+ "\n份额：" + Num.price(shares) + "份\n确认吗？");
			return;
		}
		if (code != null) {
			if (f == null) {
				c.text(TEXT_REFUSED, "提示", "没有找到基金 " + code);
				return;
			}
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(2102, f.code).put(2103, f.name).put(COL_AVAILABLE_SHARES, Num.price(s == null ? 0 : s.shares));
			c.ctrls(r);
			return;
		}
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "基金代码").column(2103, "基金名称").column(COL_AVAILABLE_SHARES, "可用份额");
		for (Trading.FundShare h : a.fundShares.values()) {
			Trading.Fund hf = c.state.funds.get(h.code);
			t.row(new String[] { h.code, hf == null ? h.code : hf.name, Num.price(h.shares) }, null);
		}
		t.paging(a.fundShares.size(), 0);
		c.table(t);
	}

	static void confirmExchangeFund(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		boolean convert = c.pageId() == PAGE_EXCHANGE_CONVERT_CONFIRM;
		String what = convert ? "场内转换" : "场内赎回";
		String[] p = c.session.pendingFundPurchase;
		c.session.pendingFundPurchase = null;
		Trading.Fund f = p == null ? null : c.state.funds.get(p[0]);
		Trading.FundShare s = p == null ? null : a.fundShares.get(p[0]);
		long shares = p == null ? 0 : Long.parseLong(p[1]);
		if (p == null || !what.equals(p[3]) || f == null || s == null || shares > s.shares) {
			c.text(TEXT_REFUSED, what + "失败", "没有待确认的" + what);
			return;
		}
		long value = shares * f.netValue / 1000;
		s.shares -= shares;
		if (s.shares == 0)
			a.fundShares.remove(s.code);
		if (!convert) {
			a.funds += value;
			c.text(TEXT_DONE, what + "成功", what + "已受理：" + f.name + " " + Num.price(shares) + "份，到账" + Num.price(value) + "元");
			return;
		}
		Trading.Fund in = c.state.funds.get(p[2]);
		long inShares = value * 1000 / in.netValue;
		Trading.FundShare t = a.fundShares.get(in.code);
		if (t == null) {
			t = new Trading.FundShare(in.code, 0, 0);
			a.fundShares.put(in.code, t);
		}
		t.cost = (t.cost * t.shares + in.netValue * inShares) / (t.shares + inShares);
		t.shares += inShares;
		c.text(TEXT_DONE, what + "成功", what + "已受理：" + f.name + " " + Num.price(shares) + "份转为" + in.name + " " + Num.price(inShares) + "份");
	}

	static void openFunds(Call c) {
		if (c.account() == null)
			return;
		String code = c.ctrl(CTRL_CODE) == null ? "" : c.ctrl(CTRL_CODE).trim();
		Payloads.Table t = new Payloads.Table();
		t.column(CTRL_CODE, "基金代码").column(CTRL_NAME, "基金名称").column(CTRL_NET_VALUE, "基金净值")
				.column(CTRL_FEE, "申购费率").column(CTRL_COMPANY, "基金公司");
		int n = 0;
		for (Trading.Fund f : c.state.funds.values())
			if (STATUS_OPEN.equals(f.status) && (code.isEmpty() || f.code.equals(code))) {
				t.row(new String[] { f.code, f.name, Num.fmt(f.netValue, 3), Num.price(f.feeRate) + "%", f.company }, null);
				n++;
			}
		t.paging(n, 0);
		c.table(t);
	}

	/** HbjjWtQuery: 2678/20402 the money-market purchases between 36633 and 36634 (yyyyMMdd). */
	static void moneyOrders(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int from = Num.parseInt(c.ctrl(36633), 0);
		int to = Num.parseInt(c.ctrl(36634), Integer.MAX_VALUE);
		Payloads.Table t = moneyOrderTable();
		int n = 0;
		for (Trading.FundOrder o : a.fundOrders)
			if (o.date >= from && o.date <= to) {
				moneyOrderRow(c, t, o);
				n++;
			}
		t.paging(n, 0);
		c.table(t);
	}

	static Payloads.Table moneyOrderTable() {
		return new Payloads.Table().column(2135, "合同编号").column(2102, "基金代码").column(2103, "基金名称")
				.column(2128, "份数").column(2127, "价格").column(2140, "委托日期").column(2109, "状态");
	}

	static void moneyOrderRow(Call c, Payloads.Table t, Trading.FundOrder o) {
		Trading.Fund f = c.state.funds.get(o.code);
		t.row(new String[] { String.valueOf(o.no), o.code, f == null ? o.code : f.name, String.valueOf(o.count),
				Num.fmt(o.price, 3), String.valueOf(o.date), o.cancelled ? "已撤" : "已报" }, null);
	}

	/** HbjjWtChedan: 20408 today's purchases still standing; 20409 (index) asks to cancel that row (3016);
	 *  20410 cancels it: the shares go, the amount is paid back. */
	static void cancelMoneyOrder(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		java.util.List<Trading.FundOrder> open = new java.util.ArrayList<>();
		for (Trading.FundOrder o : a.fundOrders)
			if (!o.cancelled && o.date == c.market().date)
				open.add(o);
		if (c.pageId() == 20409) {
			int index = Num.parseInt(c.get("index"), -1);
			if (index < 0 || index >= open.size()) {
				c.text(TEXT_REFUSED, "撤单失败", "没有这笔委托");
				return;
			}
			Trading.FundOrder o = open.get(index);
			c.session.pendingCancel = o.no;
			c.text(TEXT_CONFIRM, "撤单确认", "合同编号：" + o.no + "\n基金代码：" + o.code + "\n份数：" + o.count + "\n确认撤单吗？");
			return;
		}
		if (c.pageId() == 20410) {
			Integer no = c.session.pendingCancel;
			c.session.pendingCancel = null;
			for (Trading.FundOrder o : open)
				if (no != null && o.no == no) {
					Trading.FundShare s = a.fundShares.get(o.code);
					if (s == null || s.shares < o.count * 1000) {
						c.text(TEXT_REFUSED, "撤单失败", "份额已赎回，不能撤单");
						return;
					}
					s.shares -= o.count * 1000;
					if (s.shares == 0)
						a.fundShares.remove(s.code);
					a.funds += o.count * o.price;
					o.cancelled = true;
					c.text(TEXT_DONE, "撤单成功", "撤单已受理，合同编号：" + o.no);
					return;
				}
			c.text(TEXT_REFUSED, "撤单失败", "没有待确认的撤单");
			return;
		}
		Payloads.Table t = moneyOrderTable();
		for (Trading.FundOrder o : open)
			moneyOrderRow(c, t, o);
		t.paging(open.size(), 0);
		c.table(t);
	}

	/** JinTongCXCCPage: 3218/21736 the stocks of the account's JinTong portfolios. */
	static void jtHoldings(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = jtStockTable(c, a, null);
		c.table(t);
	}

	static Payloads.Table jtStockTable(Call c, Trading.Account a, String only) {
		Payloads.Table t = new Payloads.Table();
		t.column(36696, "组合代码").column(2102, "证券代码").column(2103, "证券名称").column(2117, "持有数量")
				.column(36699, "目标数量").column(2124, "最新价");
		int n = 0;
		for (Trading.JtPortfolio p : a.jtPortfolios.values()) {
			if (only != null && !only.equals(p.code))
				continue;
			for (java.util.Map.Entry<String, long[]> e : p.stocks.entrySet()) {
				Market.Stock st = c.market().get(e.getKey());
				t.row(new String[] { p.code, e.getKey(), st == null ? e.getKey() : st.name, String.valueOf(e.getValue()[1]),
						String.valueOf(e.getValue()[0]), st == null ? "" : Num.price(st.last()) }, null);
				n++;
			}
		}
		t.paging(n, 0);
		return t;
	}

	/** JinTongZHCSPage: 3216/21734 the portfolios; with index, asks to split that one (3016); 3216/21735 splits
	 *  it: its held stocks become ordinary positions (at the last price as cost) and the portfolio goes. */
	static void jtSplit(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		java.util.List<Trading.JtPortfolio> list = new java.util.ArrayList<>(a.jtPortfolios.values());
		if (c.pageId() == 21734 && c.get("index") != null) {
			int index = Num.parseInt(c.get("index"), -1);
			if (index < 0 || index >= list.size()) {
				c.text(TEXT_REFUSED, "拆散失败", "没有这个组合");
				return;
			}
			Trading.JtPortfolio p = list.get(index);
			c.session.pendingFundPurchase = new String[] { p.code, "0", "0", "拆散" };
			c.text(TEXT_CONFIRM, "拆散确认", "组合代码：" + p.code + "\n组合名称：" + p.name + "\n拆散后成份股转入普通持仓，确认吗？");
			return;
		}
		if (c.pageId() == 21735) {
			String[] pending = c.session.pendingFundPurchase;
			c.session.pendingFundPurchase = null;
			Trading.JtPortfolio p = pending == null || !"拆散".equals(pending[3]) ? null : a.jtPortfolios.get(pending[0]);
			if (p == null) {
				c.text(TEXT_REFUSED, "拆散失败", "没有待确认的拆散");
				return;
			}
			for (java.util.Map.Entry<String, long[]> e : p.stocks.entrySet()) {
				long held = e.getValue()[1];
				if (held <= 0)
					continue;
				Market.Stock st = c.market().get(e.getKey());
				long price = st == null ? 0 : st.last();
				Trading.Position pos = a.positions.get(e.getKey());
				if (pos == null) {
					a.positions.put(e.getKey(), new Trading.Position(e.getKey(), held, price));
				} else {
					pos.cost = (pos.cost * pos.shares + price * held) / (pos.shares + held);
					pos.shares += held;
				}
			}
			a.jtPortfolios.remove(p.code);
			jtRecord(c, a, p, "拆散", 0);
			c.text(TEXT_DONE, "拆散成功", "组合 " + p.code + " 已拆散，成份股已转入普通持仓");
			return;
		}
		Payloads.Table t = new Payloads.Table();
		t.column(36696, "组合代码").column(36700, "组合名称").column(36698, "产品代码").column(36697, "产品名称");
		for (Trading.JtPortfolio p : list)
			t.row(new String[] { p.code, p.name, p.productCode, p.productName }, null);
		t.paging(list.size(), 0);
		c.table(t);
	}

	/** JinTongZHBCPage: 3217/21731 with no body the choices (36696 portfolios, 36697 product names, 36698 product
	 *  codes); with rows (36694) the portfolio stocks; "keydown=ok" with 36696 buys each stock's missing shares
	 *  at the last price. */
	static void jtTopUp(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if ("ok".equals(c.get("keydown"))) {
			Trading.JtPortfolio p = a.jtPortfolios.get(c.ctrl(36696) == null ? "" : c.ctrl(36696).trim());
			if (p == null) {
				c.text(TEXT_REFUSED, "补仓失败", "没有这个组合");
				return;
			}
			long cost = 0;
			for (java.util.Map.Entry<String, long[]> e : p.stocks.entrySet()) {
				Market.Stock st = c.market().get(e.getKey());
				cost += (e.getValue()[0] - e.getValue()[1]) * (st == null ? 0 : st.last());
			}
			if (cost == 0) {
				c.text(TEXT_REFUSED, "补仓失败", "组合 " + p.code + " 无需补仓");
				return;
			}
			if (cost > a.funds) {
				c.text(TEXT_REFUSED, "补仓失败", "可用资金不足");
				return;
			}
			a.funds -= cost;
			for (long[] v : p.stocks.values())
				v[1] = v[0];
			jtRecord(c, a, p, "补仓", cost);
			c.text(TEXT_DONE, "补仓成功", "组合 " + p.code + " 已补仓，金额" + Num.price(cost) + "元");
			return;
		}
		if (c.ctrl(36694) != null) {
			c.table(jtStockTable(c, a, null));
			return;
		}
		java.util.List<String> codes = new java.util.ArrayList<>(), names = new java.util.ArrayList<>(), products = new java.util.ArrayList<>();
		for (Trading.JtPortfolio p : a.jtPortfolios.values()) {
			codes.add(p.code);
			names.add(p.productName);
			products.add(p.productCode);
		}
		Payloads.Ctrls r = new Payloads.Ctrls();
		r.put(36696, String.join("\n", codes)).put(36697, String.join("\n", names)).put(36698, String.join("\n", products));
		c.ctrls(r);
	}

	/** KFSJJkh (开户): 2651/2044 (2046 refresh) with 36733 = 1 lists the fund companies where the account has no
	 *  fund account yet (none of their funds held), 2 those where it has one (36686 code, 36685 name); extras 3096
	 *  the opening mode (0: the list is submitted directly), 3097 the certificate types ("#code|name|..."),
	 *  3107 the account holder's name, 3108 the capital account. */
	static final int FRAME_KAIHU = 2651;
	/** KFSJJmx: 2604/2032 the open-end fund business the account did (申购/认购/赎回/转换), newest first */
	static final int PAGE_DETAILS = 2032;

	static void detail(Call c, Trading.Account a, String code, String business, long amount, long shares) {
		a.fundDetails.add(new String[] { String.valueOf(RepurchaseFunctions.today()), String.format("%06d", c.nowTime()),
				code, business, Num.price(amount), Num.price(shares) });
	}

	/** XinSBTodayWeiTuo: 2619/20110 today's orders on three-board codes; XinSBChicangList: 2605/20107 the
	 *  three-board positions (TradeFunctions.holdings) */
	static final int PAGE_XSB_ORDERS = 20110;
	static final int PAGE_XSB_HOLDINGS = 20107;

	/** three-board (股份转让系统) codes: 6 digits starting with 4 or 8 */
	static boolean isXsb(String code) {
		return code != null && code.matches("[48][0-9]{5}");
	}

	static void xsbOrders(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		java.util.List<Trading.Order> today = new java.util.ArrayList<>();
		for (Trading.Order o : a.orders)
			if (o.date == c.market().date && isXsb(o.code))
				today.add(o);
		c.table(TradeFunctions.orderTable(c, today));
	}

	/** 股份转让 (zxgz) pages on 3306: 21803 the account's open orders on three-board codes (zxgzWithDrawals;
	 *  21804 "keydown=ok" index=N cancels row N of them), 21807 its orders on them placed from 36633 to 36634
	 *  (yyyyMMdd, zxgzListPage), 21809 the intended orders as 2959/20108 (zxgzYXDCX). */
	static final int FRAME_ZXGZ = 3306;

	static void zxgzOpenOrders(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		java.util.List<Trading.Order> open = new java.util.ArrayList<>();
		for (Trading.Order o : c.state.openOrders(a))
			if (isXsb(o.code))
				open.add(o);
		if (c.pageId() == 21804) {
			int idx = Num.parseInt(c.get("index"), -1);
			if (idx < 0 || idx >= open.size()) {
				c.text(3009, "撤单失败", "没有第" + (idx + 1) + "条可撤委托");
				return;
			}
			Trading.Result r = c.state.cancel(a, open.get(idx).no);
			c.text(r.ok ? 3008 : 3009, r.ok ? "撤单成功" : "撤单失败", r.message);
			return;
		}
		c.table(TradeFunctions.orderTable(c, open));
	}

	static void zxgzOrders(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int from = Num.parseInt(c.ctrl(36633), 0), to = Num.parseInt(c.ctrl(36634), Integer.MAX_VALUE);
		java.util.List<Trading.Order> list = new java.util.ArrayList<>();
		for (Trading.Order o : a.orders)
			if (isXsb(o.code) && o.date >= from && o.date <= to)
				list.add(o);
		c.table(TradeFunctions.orderTable(c, list));
	}

	static void jtRecord(Call c, Trading.Account a, Trading.JtPortfolio p, String business, long amount) {
		a.jtHistory.add(new String[] { String.valueOf(RepurchaseFunctions.today()), String.format("%06d", c.nowTime()), p.code,
				p.name, business, Num.price(amount) });
	}

	/** JinTongLSWeiTuoPage: 3218/21738 the portfolio business (拆散/补仓) done from 36633 to 36634 (yyyyMMdd) */
	static void jtHistory(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int from = Num.parseInt(c.ctrl(36633) == null ? "" : c.ctrl(36633).trim(), 0);
		int to = Num.parseInt(c.ctrl(36634) == null ? "" : c.ctrl(36634).trim(), Integer.MAX_VALUE);
		Payloads.Table t = new Payloads.Table();
		t.column(2142, "日期").column(2143, "时间").column(36696, "组合代码").column(36700, "组合名称")
				.column(2109, "业务").column(CTRL_AMOUNT, "金额");
		int n = 0;
		for (int i = a.jtHistory.size() - 1; i >= 0; i--) {
			String[] h = a.jtHistory.get(i);
			int day = Integer.parseInt(h[0]);
			if (day >= from && day <= to) {
				t.row(h, null);
				n++;
			}
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void details(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(2142, "日期").column(2143, "时间").column(CTRL_CODE, "基金代码").column(CTRL_NAME, "基金名称")
				.column(2109, "业务").column(CTRL_AMOUNT, "金额").column(COL_SHARES, "份额");
		for (int i = a.fundDetails.size() - 1; i >= 0; i--) {
			String[] d = a.fundDetails.get(i);
			Trading.Fund f = c.state.funds.get(d[2]);
			t.row(new String[] { d[0], d[1], d[2], f == null ? "" : f.name, d[3], d[4], d[5] }, null);
		}
		t.paging(a.fundDetails.size(), 0);
		c.table(t);
	}

	static void kaihuCompanies(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		boolean opened = "2".equals(c.ctrl(36733) == null ? null : c.ctrl(36733).trim());
		java.util.List<String> companies = new java.util.ArrayList<>();
		for (Trading.Fund f : c.state.funds.values())
			if (!companies.contains(f.company))
				companies.add(f.company);
		java.util.Set<String> held = new java.util.HashSet<>();
		for (String code : a.fundShares.keySet()) {
			Trading.Fund f = c.state.funds.get(code);
			if (f != null)
				held.add(f.company);
		}
		held.addAll(a.fundCompanies);
		Payloads.Table t = new Payloads.Table();
		t.column(COL_COMPANY_CODE, "公司代码").column(COL_COMPANY_NAME, "公司名称");
		int n = 0;
		for (int i = 0; i < companies.size(); i++)
			if (held.contains(companies.get(i)) == opened) {
				t.row(new String[] { String.format("%02d", i + 1), companies.get(i) }, null);
				n++;
			}
		t.paging(n, 0);
		t.extra(3096, "0").extra(3097, "#0|身份证|1|护照|2|军官证").extra(3107, a.name == null ? "" : a.name)
				.extra(3108, a.id);
		c.table(t);
	}

	/** KFSJJkh's 开户 (2651/2045): 36734 the chosen company codes ("|"-separated, as 2044 lists them); fund
	 *  accounts are opened at those companies and the result is an opening message (3059 done, 3060 refused). */
	static void kaihuOpen(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		java.util.List<String> companies = new java.util.ArrayList<>();
		for (Trading.Fund f : c.state.funds.values())
			if (!companies.contains(f.company))
				companies.add(f.company);
		java.util.List<String> opened = new java.util.ArrayList<>();
		for (String code : (c.ctrl(36734) == null ? "" : c.ctrl(36734).trim()).split("\\|")) {
			int i = Num.parseInt(code, 0) - 1;
			if (i >= 0 && i < companies.size() && a.fundCompanies.add(companies.get(i)))
				opened.add(companies.get(i));
		}
		if (opened.isEmpty()) {
			c.text(3060, "开户失败", "没有可开户的基金公司");
			return;
		}
		c.text(3059, "开户成功", "已开立基金账户：" + String.join("，", opened));
	}

	static void raisingFunds(Call c) {
		if (c.account() == null)
			return;
		java.util.List<String> companies = new java.util.ArrayList<>();
		for (Trading.Fund f : c.state.funds.values())
			if (!companies.contains(f.company))
				companies.add(f.company);
		Payloads.Table t = new Payloads.Table();
		if ("2026".equals(c.get("reqctrl"))) {
			t.column(COL_COMPANY_CODE, "公司代码").column(COL_COMPANY_NAME, "公司名称");
			for (int i = 0; i < companies.size(); i++)
				t.row(new String[] { String.format("%02d", i + 1), companies.get(i) }, null);
			t.paging(companies.size(), 0);
			c.table(t);
			return;
		}
		String code = c.ctrl(CTRL_CODE) == null ? "" : c.ctrl(CTRL_CODE).trim();
		String company = c.ctrl(COL_COMPANY_NAME) == null ? "" : c.ctrl(COL_COMPANY_NAME).trim();
		int start = Math.max(0, Num.parseInt(c.ctrl(36694), 0));
		int count = Num.parseInt(c.ctrl(36695), 0);
		java.util.List<Trading.Fund> match = new java.util.ArrayList<>();
		for (Trading.Fund f : c.state.funds.values())
			if (STATUS_RAISING.equals(f.status) && (code.isEmpty() || f.code.equals(code))
					&& (company.isEmpty() || f.company.equals(company)))
				match.add(f);
		int end = count > 0 ? Math.min(match.size(), start + count) : match.size();
		t.column(CTRL_CODE, "基金代码").column(CTRL_NAME, "基金名称").column(CTRL_NET_VALUE, "基金净值")
				.column(CTRL_COMPANY, "基金公司").column(CTRL_STATUS, "状态");
		for (int i = start; i < end; i++) {
			Trading.Fund f = match.get(i);
			t.row(new String[] { f.code, f.name, Num.fmt(f.netValue, 3), f.company, f.status }, null);
		}
		t.paging(match.size(), start);
		c.table(t);
	}

	static void shares(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(CTRL_CODE, "基金代码").column(CTRL_NAME, "基金名称").column(COL_SHARES, "基金份额")
				.column(CTRL_NET_VALUE, "基金净值").column(COL_MARKET_VALUE, "参考市值").column(CTRL_COMPANY, "基金公司");
		for (Trading.FundShare s : a.fundShares.values()) {
			Trading.Fund f = c.state.funds.get(s.code);
			long nav = f == null ? s.cost : f.netValue;
			t.row(new String[] { s.code, f == null ? s.code : f.name, Num.price(s.shares), Num.fmt(nav, 3),
					Num.price(s.shares * nav / 1000), f == null ? "" : f.company }, null);
		}
		t.paging(a.fundShares.size(), 0);
		c.table(t);
	}

	/**
	 * 2959/20108 and 3305/21802 with ctrl 2102 (code, empty for all), 36694 (first row), 36695 (rows)
	 * and 36866 (side: B buy, S sell, empty both): the open orders on three-board (SB) stocks of all
	 * accounts, as a table (2102 code, 2103 name, 2109 side, 3813 price, 3812 shares).
	 */
	static void xsbIntentions(Call c) {
		if (c.account() == null)
			return;
		String code = c.ctrl(2102), side = c.ctrl(36866);
		int start = Math.max(0, Num.parseInt(c.ctrl(36694), 0)), count = Num.parseInt(c.ctrl(36695), 20);
		java.util.List<String[]> rows = new java.util.ArrayList<>();
		for (Trading.Account a : c.state.accounts.values())
			for (Trading.Order o : a.orders) {
				Market.Stock s = c.market().get(o.code);
				if (o.status != 0 || s == null || !MARKET_XSB.equals(s.market)
						|| (code != null && !code.isEmpty() && !code.equals(o.code))
						|| ("B".equals(side) && !o.buy) || ("S".equals(side) && o.buy))
					continue;
				rows.add(new String[] { o.code, s.name, o.buy ? "买入" : "卖出", Num.price(o.price),
						String.valueOf(o.shares - o.filled) });
			}
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "证券代码").column(2103, "证券名称").column(2109, "买卖方向").column(3813, "委托价格")
				.column(3812, "委托数量");
		for (int i = start; i < rows.size() && i < start + Math.max(count, 0); i++)
			t.row(rows.get(i), null);
		t.paging(rows.size(), start);
		c.table(t);
	}
}
