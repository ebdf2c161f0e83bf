// Stand-in for the broker's quote/trading server: bank/trust/cash wealth products (the yhlc, xtlc and
// jhlc pages) answered from the products on sale and the logged-in account's subscriptions.
package com.evtanix.stubs.server;

import java.nio.charset.Charset;

/**
 * As XtlcRg (trust subscription, frame 3193) sends them: page 20343 "reqtype=262144" with ctrl 36676
 * (product code) asks for the product (36676 code, 36748 name, 36677 the minimum amount); an unknown
 * code is answered with a message. Page 3003 "reqctrl=2028" asks for the empty form; "reqctrl=2026"
 * with 36676 subscribes: without a trust account the reply is text 3117 (the page offers to open
 * one), otherwise the subscription is kept for the account and the reply is a message.
 * YhlcRg (bank-wealth subscription, frame 3081): page 20357 "reqtype=262144" with 36676 looks the
 * product up (code, name, status 36749, available funds 36750, minimum amount, trade type 32657: 1
 * during the subscription period, else 2; an empty code answers the funds only); page 20358 with
 * 36721 = 0 checks the order and asks to confirm it (text 3016), 36721 = 1 takes the funds and keeps
 * the subscription. YhlcDrwt (3083/20360) and XtlcCd (3196/20344) list the account's bank / trust
 * subscriptions; YhlcCd (3082/20359) lists the bank ones with their contract number (2135, code-time)
 * and account (2141), and "reqctrl=2026" with them cancels one and gives the funds back.
 * YhlcFirstPage (3080/20356) and XtlcFirstPage (3191/20342) ask for the account's risk assessment (36730): the stand-in keeps none
 * (the risk test page is not served), so it is empty and the page asks to take the test.
 */
final class WealthFunctions {
	private WealthFunctions() {
	}

	static final int FRAME_XTLC_RG = 3193;
	static final int PAGE_XTLC_PRODUCT = 20343;
	static final int PAGE_XTLC_SUBSCRIBE = 3003;

	static final int CTRL_CODE = 36676;
	static final int CTRL_AMOUNT = 36677;
	static final int CTRL_NAME = 36748;
	/** XtlcRg: "open a trust account first" (two buttons, ok opens the account page) */
	static final int TEXT_NO_TRUST_ACCOUNT = 3117;
	static final int TEXT_DONE = 3051;
	static final int TEXT_REFUSED = 3052;

	static final int FRAME_JHLC_NOTICE = 3040;
	static final int PAGE_JHLC_RIGHTS = 20251;
	static final int PAGE_JHLC_CONTRACT = 20273;

	static final int FRAME_XTLC_KH = 3194;
	static final int PAGE_KH_QUERY = 2044;
	static final int PAGE_KH_SUBMIT = 2045;
	static final int PAGE_KH_CHECK = 2046;
	static final int COL_COMPANY_CODE = 36686;
	static final int COL_COMPANY_NAME = 36685;

	static final int FRAME_YHLC_RG = 3081;
	static final int PAGE_YHLC_PRODUCT = 20357;
	static final int PAGE_YHLC_SUBMIT = 20358;
	static final int CTRL_STATUS = 36749;
	static final int CTRL_FUNDS = 36750;
	static final int CTRL_CONFIRM = 36721;
	static final int CTRL_TRADE_TYPE = 32657;
	/** YhlcRg: confirm the subscription (ok sends 36721 = 1) */
	static final int TEXT_CONFIRM = 3016;
	/** bank-wealth orders waiting for their confirmation: account -> { product code, amount } */
	static final java.util.Map<Trading.Account, long[]> pendingBank = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

	static final int FRAME_YHLC_DRWT = 3083;
	static final int PAGE_YHLC_DRWT = 20360;
	static final int FRAME_XTLC_CD = 3196;
	static final int PAGE_XTLC_CD = 20344;
	static final int COL_TIME = 2140;

	static final int FRAME_YHLC_CD = 3082;
	static final int PAGE_YHLC_CD = 20359;
	static final int COL_CONTRACT = 2135;
	static final int COL_ACCOUNT = 2141;

	static final int FRAME_YHLC_MENU = 3080;
	static final int PAGE_YHLC_RISK = 20356;
	static final int CTRL_RISK_LEVEL = 36730;
	static final int FRAME_XTLC_MENU = 3191;
	static final int PAGE_XTLC_RISK = 20342;

	static void register(Dispatcher d) {
		d.on(FRAME_YHLC_MENU, PAGE_YHLC_RISK, WealthFunctions::riskLevel);
		d.on(FRAME_XTLC_MENU, PAGE_XTLC_RISK, WealthFunctions::riskLevel);
		d.on(FRAME_YHLC_CD, PAGE_YHLC_CD, WealthFunctions::bankCancel);
		d.on(FRAME_YHLC_DRWT, PAGE_YHLC_DRWT, c -> subscriptions(c, "yhlc"));
		d.on(FRAME_XTLC_CD, PAGE_XTLC_CD, c -> subscriptions(c, "xtlc"));
		d.on(FRAME_YHLC_RG, PAGE_YHLC_PRODUCT, WealthFunctions::bankProduct);
		d.on(FRAME_YHLC_RG, PAGE_YHLC_SUBMIT, WealthFunctions::bankSubscribe);
		d.on(FRAME_XTLC_KH, PAGE_KH_QUERY, WealthFunctions::trustCompanies);
		d.on(FRAME_XTLC_KH, PAGE_KH_CHECK, WealthFunctions::trustCompanies);
		d.on(FRAME_XTLC_KH, PAGE_KH_SUBMIT, WealthFunctions::trustOpen);
		d.on(FRAME_JHLC_NOTICE, PAGE_JHLC_RIGHTS, WealthFunctions::cashNotice);
		d.on(FRAME_JHLC_NOTICE, PAGE_JHLC_CONTRACT, WealthFunctions::cashNotice);
		d.on(FRAME_XTLC_RG, PAGE_XTLC_PRODUCT, WealthFunctions::trustProduct);
		d.on(FRAME_XTLC_RG, PAGE_XTLC_SUBSCRIBE, WealthFunctions::trustSubscribe);
	}

	static Trading.Product product(Call c, String kind, String code) {
		Trading.Product p = code == null ? null : c.state.products.get(code.trim());
		return p != null && p.kind.equals(kind) ? p : null;
	}

	/** the account's subscriptions of one kind of product: code, name, amount, time */
	static void subscriptions(Call c, String kind) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table().column(CTRL_CODE, "产品代码").column(CTRL_NAME, "产品名称")
				.column(CTRL_AMOUNT, "认购金额").column(COL_TIME, "委托时间");
		int n = 0;
		for (long[] s : a.subscriptions) {
			Trading.Product p = product(c, kind, String.valueOf(s[0]));
			if (p == null)
				continue;
			t.row(new String[] { p.code, p.name, Num.price(s[1]), String.format("%06d", s[2]) }, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void riskLevel(Call c) {
		if (c.account() == null)
			return;
		c.ctrls(new Payloads.Ctrls().put(CTRL_RISK_LEVEL, ""));
	}

	static String contractNo(long[] subscription) {
		return subscription[0] + "-" + String.format("%06d", subscription[2]);
	}

	static void bankCancel(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if ("2026".equals(c.get("reqctrl"))) {
			String contract = c.ctrl(COL_CONTRACT);
			for (java.util.Iterator<long[]> it = a.subscriptions.iterator(); it.hasNext();) {
				long[] s = it.next();
				if (contractNo(s).equals(contract) && product(c, "yhlc", String.valueOf(s[0])) != null) {
					it.remove();
					a.funds += s[1];
					c.text(TEXT_DONE, "提示", "撤单成功：合同号" + contract);
					return;
				}
			}
			c.text(TEXT_REFUSED, "撤单失败", "没有找到合同号" + contract + "的委托");
			return;
		}
		Payloads.Table t = new Payloads.Table().column(CTRL_CODE, "产品代码").column(CTRL_NAME, "产品名称")
				.column(CTRL_AMOUNT, "认购金额").column(COL_CONTRACT, "合同号").column(COL_ACCOUNT, "资金账号");
		int n = 0;
		for (long[] s : a.subscriptions) {
			Trading.Product p = product(c, "yhlc", String.valueOf(s[0]));
			if (p == null)
				continue;
			t.row(new String[] { p.code, p.name, Num.price(s[1]), contractNo(s), a.id }, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void bankProduct(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(CTRL_CODE);
		Payloads.Ctrls out = new Payloads.Ctrls().put(CTRL_FUNDS, Num.price(a.funds));
		if (code != null && !code.trim().isEmpty()) {
			Trading.Product p = product(c, "yhlc", code);
			if (p == null) {
				c.text(TEXT_REFUSED, "提示", "没有找到银行理财产品" + code);
				return;
			}
			out.put(CTRL_CODE, p.code).put(CTRL_NAME, p.name).put(CTRL_STATUS, p.status).put(CTRL_AMOUNT, Num.price(p.minAmount))
					.put(CTRL_TRADE_TYPE, "认购期".equals(p.status) ? "1" : "2");
		}
		c.ctrls(out);
	}

	static void bankSubscribe(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if ("1".equals(c.ctrl(CTRL_CONFIRM))) {
			long[] order = pendingBank.remove(a);
			Trading.Product p = order == null ? null : product(c, "yhlc", String.valueOf(order[0]));
			if (p == null) {
				c.text(TEXT_REFUSED, "认购失败", "没有待确认的认购委托");
				return;
			}
			if (order[1] > a.funds) {
				c.text(TEXT_REFUSED, "认购失败", "可用资金不足");
				return;
			}
			a.funds -= order[1];
			a.subscriptions.add(new long[] { order[0], order[1], c.nowTime() });
			c.text(TEXT_DONE, "提示", "认购委托已提交：" + p.name + " " + Num.price(order[1]) + "元");
			return;
		}
		Trading.Product p = product(c, "yhlc", c.ctrl(CTRL_CODE));
		long amount = Num.milli(c.ctrl(CTRL_AMOUNT), -1);
		if (p == null) {
			c.text(TEXT_REFUSED, "认购失败", "没有找到银行理财产品");
		} else if (amount < p.minAmount) {
			c.text(TEXT_REFUSED, "认购失败", "认购金额低于起购金额" + Num.price(p.minAmount) + "元");
		} else if (amount > a.funds) {
			c.text(TEXT_REFUSED, "认购失败", "可用资金不足");
		} else {
			pendingBank.put(a, new long[] { Long.parseLong(p.code), amount });
			c.text(TEXT_CONFIRM, "银行理财认购确认", "账号：" + a.id + "\n产品代码：" + p.code + "\n产品名称：" + p.name
					+ "\n认购金额：" + Num.price(amount) + "\n您是否确认以上认购委托？");
		}
	}

	static void trustProduct(Call c) {
		if (c.account() == null)
			return;
		String code = c.ctrl(CTRL_CODE);
		Trading.Product p = product(c, "xtlc", code);
		if (p == null) {
			c.text(TEXT_REFUSED, "提示", "没有找到信托产品" + (code == null ? "" : code));
			return;
		}
		c.ctrls(new Payloads.Ctrls().put(CTRL_CODE, p.code).put(CTRL_NAME, p.name).put(CTRL_AMOUNT, Num.price(p.minAmount)));
	}

	static void trustSubscribe(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (!"2026".equals(c.get("reqctrl"))) {
			c.ctrls(new Payloads.Ctrls().put(CTRL_CODE, "").put(CTRL_NAME, "").put(CTRL_AMOUNT, ""));
			return;
		}
		Trading.Product p = product(c, "xtlc", c.ctrl(CTRL_CODE));
		if (p == null) {
			c.text(TEXT_REFUSED, "认购失败", "没有找到信托产品");
			return;
		}
		if (!a.trustAccount) {
			c.text(TEXT_NO_TRUST_ACCOUNT, "提示", "您尚未开立" + p.issuer + "的信托账户，请先开户");
			return;
		}
		a.subscriptions.add(new long[] { Long.parseLong(p.code), p.minAmount, c.nowTime() });
		c.text(TEXT_DONE, "提示", "认购委托已提交：" + p.name);
	}

	static void cashNotice(Call c) {
		if (c.account() == null)
			return;
		StringBuilder html = new StringBuilder("<html><body><h3>")
				.append(c.pageId() == PAGE_JHLC_RIGHTS ? "现金理财权益须知" : "现金理财电子约定书").append("</h3><ul>");
		for (Trading.Product p : c.state.products.values())
			if (p.kind.equals("jhlc"))
				html.append("<li>").append(p.name).append("（").append(p.issuer).append("，起购金额").append(Num.price(p.minAmount)).append("元）</li>");
		html.append("</ul></body></html>");
		String json = "{\"extend_return\":{\"data\":\"" + html.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}}";
		c.reply(Reply.KIND_BINARY9, json.getBytes(Charset.forName("GBK")));
	}

	/** the trust companies of the xtlc products on sale, in data-file order: code "T" + index, name */
	static java.util.List<String[]> trustCompanies(Trading state) {
		java.util.List<String[]> out = new java.util.ArrayList<>();
		java.util.Set<String> seen = new java.util.LinkedHashSet<>();
		for (Trading.Product p : state.products.values())
			if (p.kind.equals("xtlc") && seen.add(p.issuer))
				out.add(new String[] { String.format("T%03d", seen.size()), p.issuer });
		return out;
	}

	static void trustCompanies(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		boolean opened = "2".equals(c.ctrl(36733));
		Payloads.Table t = new Payloads.Table().column(COL_COMPANY_CODE, "机构代码").column(COL_COMPANY_NAME, "机构名称");
		int n = 0;
		if (opened == a.trustAccount) {
			for (String[] company : trustCompanies(c.state)) {
				t.row(company, null);
				n++;
			}
		}
		t.extra(3096, "1").extra(3097, "证件类型#0|身份证|1|护照");
		t.paging(n, 0);
		c.table(t);
	}

	static void trustOpen(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String chosen = c.ctrl(36734);
		if (chosen == null || chosen.isEmpty()) {
			c.text(TEXT_REFUSED, "开户失败", "请选择要开户的信托公司");
			return;
		}
		a.trustAccount = true;
		c.text(TEXT_DONE, "开户成功", "信托账户已开立：" + chosen);
	}
}
