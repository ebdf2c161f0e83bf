// Stand-in for the broker's quote/trading server: bank/trust/cash wealth products (the yhlc, xtlc and
// jhlc pages) answered from the products on sale and the logged-in account's subscriptions.
package com.evtanix.stubs.server;

import java.nio.charset.Charset;

/**
 * As XtlcRg (trust subscription, frame 3193) sends them: page 20343 "reqtype=262144" with ctrl 36676
 * (product code) asks for the product (36676 code, 36748 name, 36677 the minimum amount); an unknown
 * code is answered with a message. Page 3003 "reqctrl=2028" asks for the empty form; "reqctrl=2026"
 * with 36676 and the amount 36677 subscribes: without a trust account the reply is text 3117 (the
 * page offers to open one), a product above the account's risk test level gets text 3118 (the page
 * offers the risk test), an amount below the minimum is refused, otherwise the subscription is kept
 * for the account and the reply is text 3120.
 * YhlcRg (bank-wealth subscription, frame 3081): page 20357 "reqtype=262144" with 36676 looks the
 * product up (code, name, status 36749, available funds 36750, minimum amount, trade type 32657: 1
 * during the subscription period, else 2; an empty code answers the funds only); page 20358 with
 * 36721 = 0 checks the order and asks to confirm it (text 3016), 36721 = 1 takes the funds and keeps
 * the subscription. YhlcDrwt (3083/20360) and XtlcCd (3196/20344) list the account's bank / trust
 * subscriptions; YhlcCd (3082/20359) lists the bank ones with their contract number (2135, code-time)
 * and account (2141), and "reqctrl=2026" with them cancels one and gives the funds back.
 * YhlcFirstPage (3080/20356) and XtlcFirstPage (3191/20342) ask for the account's risk assessment (36730): empty
 * before the account's first risk test, so the page asks to take the test.
 * The risk test pages (XtlcRiskTest / YhlcRiskTest, 2642/2050 with "wt_url=param*<page>|...|cmd*<cmd>|"): a page
 * (cmd ajax_html) comes back base64 in extend_return.data: the questionnaire, or ht_risk_level_new.html with the
 * account's level; the questionnaire's script sends its answers as "answer*A,B,..." (cmd ajax_risk_submit), which
 * sets the level (the answers' mean, A = 1 .. E = 5, rounded up) and answers retcode 1; cmd ajax_risk_info gives
 * risk_level / risk_desc. XtlcKh's account opening (3194/2045) before any risk test gets text 3062 (the page
 * offers the test).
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

	/** JhlcProductCheDan: 3034 lists (20242) / cancels (20241, 2141 account + 2135 contract) the cash-product
	 *  subscriptions; 3051 the same with the channel (20261 / 20262, 2139) */
	static final int FRAME_JHLC_CD = 3034;
	static final int PAGE_JHLC_CD_LIST = 20242;
	static final int PAGE_JHLC_CD = 20241;
	static final int FRAME_JHLC_CD2 = 3051;
	static final int PAGE_JHLC_CD2_LIST = 20261;
	static final int PAGE_JHLC_CD2 = 20262;
	static final int COL_CODE = 2102;
	static final int COL_NAME = 2103;
	static final int COL_CHANNEL = 2139;

	/** JhlcCashContractMaintain (3035): 20244 lists the account's reserve contracts, 20245 saves one (an empty
	 *  contract number makes a new one), 20246 deletes one */
	static final int FRAME_JHLC_CONTRACT = 3035;
	static final int PAGE_CONTRACT_LIST = 20244;
	static final int PAGE_CONTRACT_SAVE = 20245;
	static final int PAGE_CONTRACT_DELETE = 20246;
	static final int COL_BEGIN = 36633;
	static final int COL_END = 36634;
	static final int COL_BANK = 36618;
	/** reserve contracts: account -> { contract no, begin, end, amount, bank } */
	static final java.util.Map<Trading.Account, java.util.List<String[]>> cashContracts = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

	/** YhlcProductInfoQuery (3084/20361): the bank-wealth products on sale, or the one whose code 36676 gives */
	static final int FRAME_YHLC_QUERY = 3084;
	static final int PAGE_YHLC_QUERY = 20361;
	static final int COL_ISSUER = 36751;

	/** JhlcCashLimitSet (3036): 20247 lists the account's cash products (2606 code, 2607 name, 2135 contract,
	 *  2192 limit, 2194 date, 3619 status); 20248 with 36721 = 0 checks a new limit and asks to confirm it
	 *  (text 3004), 36721 = 1 sets it */
	static final int FRAME_JHLC_LIMIT = 3036;
	static final int PAGE_LIMIT_LIST = 20247;
	static final int PAGE_LIMIT_SET = 20248;
	static final int TEXT_CONFIRM_LIMIT = 3004;
	/** limits: account -> contract no -> { limit, yyyymmdd } */
	static final java.util.Map<Trading.Account, java.util.Map<String, String[]>> cashLimits = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

	/** JhlcAppointmentWithdrawals (3053): 20261 lists the account's cash contracts (2606) with their appointed
	 *  withdrawal (2110 date, 2944 amount); 20262 sets one (36721 = 1) or deletes it (36721 = 2), answered with text 3094 */
	static final int FRAME_JHLC_APPOINT = 3053;
	static final int PAGE_APPOINT_LIST = 20261;
	static final int PAGE_APPOINT_SUBMIT = 20262;
	static final int TEXT_APPOINT_DONE = 3094;
	/** appointments: account -> contract no -> { yyyymmdd, amount } */
	static final java.util.Map<Trading.Account, java.util.Map<String, String[]>> appointments = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

	/** JhlcProductQuery (3038/20240): the account's cash-product orders of the days 36633..36634 (all are today's) */
	static final int FRAME_JHLC_QUERY = 3038;
	static final int PAGE_JHLC_QUERY = 20240;

	static void register(Dispatcher d) {
		d.on(FRAME_JHLC_QUERY, PAGE_JHLC_QUERY, WealthFunctions::cashQuery);
		d.on(FRAME_JHLC_APPOINT, PAGE_APPOINT_LIST, WealthFunctions::appointments);
		d.on(FRAME_JHLC_APPOINT, PAGE_APPOINT_SUBMIT, WealthFunctions::appointmentSubmit);
		d.on(FRAME_JHLC_LIMIT, PAGE_LIMIT_LIST, WealthFunctions::cashLimits);
		d.on(FRAME_JHLC_LIMIT, PAGE_LIMIT_SET, WealthFunctions::cashLimitSet);
		d.on(FRAME_YHLC_QUERY, PAGE_YHLC_QUERY, WealthFunctions::bankProducts);
		d.on(FRAME_JHLC_CONTRACT, PAGE_CONTRACT_LIST, WealthFunctions::cashContracts);
		d.on(FRAME_JHLC_CONTRACT, PAGE_CONTRACT_SAVE, WealthFunctions::cashContractSave);
		d.on(FRAME_JHLC_CONTRACT, PAGE_CONTRACT_DELETE, WealthFunctions::cashContractDelete);
		d.on(FRAME_JHLC_CD, PAGE_JHLC_CD_LIST, WealthFunctions::cashOrders);
		d.on(FRAME_JHLC_CD, PAGE_JHLC_CD, WealthFunctions::cashCancel);
		d.on(FRAME_JHLC_CD2, PAGE_JHLC_CD2_LIST, WealthFunctions::cashOrders);
		d.on(FRAME_JHLC_CD2, PAGE_JHLC_CD2, WealthFunctions::cashCancel);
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
		d.on(FRAME_RISK_TEST, PAGE_RISK_TEST, WealthFunctions::riskTest);
	}

	static final int FRAME_RISK_TEST = 2642;
	static final int PAGE_RISK_TEST = 2050;
	static final String[] RISK_NAMES = { "未测评", "保守型", "稳健型", "平衡型", "成长型", "进取型" };
	static final String[][] RISK_QUESTIONS = {
		{ "您的投资经验", "没有经验", "一年以内", "一到三年", "三到五年", "五年以上" },
		{ "您能承受的最大亏损", "不能亏损", "5%以内", "10%以内", "20%以内", "20%以上" },
		{ "您的投资期限", "半年以内", "一年以内", "一到三年", "三到五年", "五年以上" },
		{ "您的投资目标", "保本", "稳定收益", "收益与风险平衡", "较高收益", "最高收益" },
	};
	static final int TEXT_NO_RISK_TEST = 3062;
	static final int TEXT_RISK_TOO_LOW = 3118;
	static final int TEXT_TRUST_DONE = 3120;

	/** the risk test pages' requests: the questionnaire, the answers, the account's level page / level */
	static void riskTest(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		java.util.Map<String, String> url = new java.util.HashMap<>();
		for (String part : String.valueOf(c.get("wt_url")).split("\\|")) {
			int star = part.indexOf('*');
			if (star > 0)
				url.put(part.substring(0, star), part.substring(star + 1));
		}
		String cmd = url.getOrDefault("cmd", "");
		String json;
		if (cmd.equals("ajax_risk_submit")) {
			String[] answers = url.getOrDefault("answer", "").split(",");
			if (answers.length != RISK_QUESTIONS.length) {
				json = "{\"extend_return\":{\"retcode\":\"-1\",\"retmsg\":\"请回答全部题目\"}}";
			} else {
				int sum = 0;
				for (String answer : answers)
					sum += Math.max(1, Math.min(5, answer.trim().isEmpty() ? 1 : answer.trim().charAt(0) - 'A' + 1));
				a.riskLevel = (sum + answers.length - 1) / answers.length;
				json = "{\"extend_return\":{\"retcode\":\"1\"}}";
			}
		} else if (cmd.equals("ajax_risk_info")) {
			json = "{\"extend_return\":{\"retcode\":\"1\",\"risk_level\":\"" + RISK_NAMES[a.riskLevel]
					+ "\",\"risk_desc\":\"" + RISK_NAMES[a.riskLevel] + "投资者\"}}";
		} else {
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			if (url.getOrDefault("param", "").endsWith("ht_risk_level_new.html")) {
				html.append("<h3>风险信息查询</h3><p>您的风险承受能力：").append(RISK_NAMES[a.riskLevel]).append("</p>")
						.append("<img src=\"action=req_risk_info^param*html/fxpc/ht_risk_level_new.html|cmd*ajax_risk_info|\"/>");
			} else {
				html.append("<h3>风险承受能力测评</h3><form>");
				for (int q = 0; q < RISK_QUESTIONS.length; q++) {
					html.append("<p>").append(q + 1).append(". ").append(RISK_QUESTIONS[q][0]).append("</p>");
					for (int o = 1; o < RISK_QUESTIONS[q].length; o++)
						html.append("<label><input type=\"radio\" name=\"q").append(q).append("\" value=\"").append((char) ('A' + o - 1))
								.append("\"/>").append((char) ('A' + o - 1)).append(". ").append(RISK_QUESTIONS[q][o]).append("</label>");
				}
				html.append("</form><a href=\"javascript:submitAnswers()\">提交</a><script>function submitAnswers(){var a=[];")
						.append("for(var q=0;q<").append(RISK_QUESTIONS.length).append(";q++){var c=document.querySelector('input[name=q'+q+']:checked');")
						.append("a.push(c?c.value:'');}location.href='action=req_risk_ask^param*html/fxpc/mobile_ask_new.html|answer*'")
						.append("+a.join(',')+'|cmd*ajax_risk_submit|';}</script>");
			}
			html.append("</body></html>");
			String data = java.util.Base64.getEncoder().encodeToString(html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
			json = "{\"extend_return\":{\"data\":\"" + data + "\"}}";
		}
		c.reply(Reply.KIND_BINARY9, json.getBytes(Charset.forName("GBK")));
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
		c.ctrls(new Payloads.Ctrls().put(CTRL_RISK_LEVEL, c.account().riskLevel == 0 ? "" : RISK_NAMES[c.account().riskLevel]));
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

	/** the account's cash-product subscriptions: code, name, amount, contract, account (and channel for 3051) */
	static void cashOrders(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		boolean channel = c.frameId() == FRAME_JHLC_CD2;
		Payloads.Table t = new Payloads.Table().column(COL_CODE, "产品代码").column(COL_NAME, "产品名称")
				.column(CTRL_AMOUNT, "委托金额").column(COL_CONTRACT, "合同号").column(COL_ACCOUNT, "资金账号");
		if (channel)
			t.column(COL_CHANNEL, "渠道");
		int n = 0;
		for (long[] s : a.subscriptions) {
			Trading.Product p = product(c, "jhlc", String.valueOf(s[0]));
			if (p == null)
				continue;
			String[] row = { p.code, p.name, Num.price(s[1]), contractNo(s), a.id };
			t.row(channel ? new String[] { row[0], row[1], row[2], row[3], row[4], "0" } : row, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void cashCancel(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String contract = c.ctrl(COL_CONTRACT);
		for (java.util.Iterator<long[]> it = a.subscriptions.iterator(); it.hasNext();) {
			long[] s = it.next();
			if (contractNo(s).equals(contract) && a.id.equals(c.ctrl(COL_ACCOUNT)) && product(c, "jhlc", String.valueOf(s[0])) != null) {
				it.remove();
				a.funds += s[1];
				c.text(TEXT_DONE, "提示", "撤单成功：合同号" + contract);
				return;
			}
		}
		c.text(TEXT_REFUSED, "撤单失败", "没有找到合同号" + contract + "的委托");
	}

	static void cashContracts(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table().column(COL_CONTRACT, "合同号").column(COL_BEGIN, "起始日期")
				.column(COL_END, "终止日期").column(CTRL_AMOUNT, "保留金额").column(COL_BANK, "银行");
		java.util.List<String[]> list = cashContracts.getOrDefault(a, java.util.Collections.emptyList());
		for (String[] row : list)
			t.row(row, null);
		t.paging(list.size(), 0);
		c.table(t);
	}

	static void cashContractSave(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String begin = c.ctrl(COL_BEGIN), end = c.ctrl(COL_END);
		long amount = Num.milli(c.ctrl(CTRL_AMOUNT), -1);
		if (begin == null || end == null || begin.compareTo(end) > 0 || amount < 0) {
			c.text(TEXT_REFUSED, "保存失败", "起止日期或保留金额有误");
			return;
		}
		java.util.List<String[]> list = cashContracts.computeIfAbsent(a, k -> new java.util.ArrayList<>());
		String no = c.ctrl(COL_CONTRACT);
		String bank = c.ctrl(COL_BANK);
		String[] row = null;
		for (String[] r : list)
			if (r[0].equals(no))
				row = r;
		if (row == null) {
			no = "HT" + a.id + "-" + (list.size() + 1);
			row = new String[] { no, begin, end, Num.price(amount), bank == null || bank.isEmpty() ? (a.banks.isEmpty() ? "" : a.banks.get(0).name) : bank };
			list.add(row);
		} else {
			row[1] = begin;
			row[2] = end;
			row[3] = Num.price(amount);
		}
		c.text(TEXT_DONE, "提示", "合同已保存：" + no);
	}

	static void cashContractDelete(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String no = c.ctrl(COL_CONTRACT);
		java.util.List<String[]> list = cashContracts.get(a);
		if (list != null && list.removeIf(r -> r[0].equals(no))) {
			c.text(TEXT_DONE, "提示", "合同已删除：" + no);
			return;
		}
		c.text(TEXT_REFUSED, "删除失败", "没有找到合同" + no);
	}

	static void bankProducts(Call c) {
		if (c.account() == null)
			return;
		String code = c.ctrl(CTRL_CODE);
		Payloads.Table t = new Payloads.Table().column(CTRL_CODE, "产品代码").column(CTRL_NAME, "产品名称")
				.column(COL_ISSUER, "发行人").column(CTRL_AMOUNT, "起购金额").column(CTRL_STATUS, "状态");
		int n = 0;
		for (Trading.Product p : c.state.products.values()) {
			if (!p.kind.equals("yhlc") || code != null && !code.isEmpty() && !p.code.equals(code.trim()))
				continue;
			t.row(new String[] { p.code, p.name, p.issuer, Num.price(p.minAmount), p.status }, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void cashLimits(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table().column(2606, "产品代码").column(2607, "产品名称").column(COL_CONTRACT, "合同号")
				.column(2192, "限额").column(2194, "生效日期").column(3619, "状态");
		java.util.Map<String, String[]> limits = cashLimits.getOrDefault(a, java.util.Collections.emptyMap());
		int n = 0;
		for (long[] s : a.subscriptions) {
			Trading.Product p = product(c, "jhlc", String.valueOf(s[0]));
			if (p == null)
				continue;
			String[] limit = limits.get(contractNo(s));
			t.row(new String[] { p.code, p.name, contractNo(s), limit == null ? "" : limit[0], limit == null ? "" : limit[1],
					limit == null ? "未设置" : "已设置" }, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void cashLimitSet(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String contract = c.ctrl(COL_CONTRACT);
		long limit = Num.milli(c.ctrl(2192), -1);
		String date = c.ctrl(2194);
		boolean held = false;
		for (long[] s : a.subscriptions)
			held |= contractNo(s).equals(contract) && product(c, "jhlc", String.valueOf(s[0])) != null;
		if (!held || limit < 0 || date == null || date.length() != 8) {
			c.text(TEXT_REFUSED, "设置失败", held ? "限额或生效日期有误" : "没有找到合同" + contract);
			return;
		}
		if (!"1".equals(c.ctrl(CTRL_CONFIRM))) {
			c.text(TEXT_CONFIRM_LIMIT, "提示", "合同" + contract + "的限额将设为" + Num.price(limit) + "元（" + date + "起），是否确认？");
			return;
		}
		cashLimits.computeIfAbsent(a, k -> new java.util.HashMap<>()).put(contract, new String[] { Num.price(limit), date });
		c.text(TEXT_DONE, "提示", "限额已设置：" + Num.price(limit) + "元");
	}

	static void appointments(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table().column(2606, "合同号").column(CTRL_NAME, "产品名称").column(2110, "预约日期")
				.column(2944, "取款金额");
		java.util.Map<String, String[]> map = appointments.getOrDefault(a, java.util.Collections.emptyMap());
		int n = 0;
		for (long[] s : a.subscriptions) {
			Trading.Product p = product(c, "jhlc", String.valueOf(s[0]));
			if (p == null)
				continue;
			String[] ap = map.get(contractNo(s));
			t.row(new String[] { contractNo(s), p.name, ap == null ? "" : ap[0], ap == null ? "" : ap[1] }, null);
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}

	static void appointmentSubmit(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String contract = c.ctrl(2606);
		long[] held = null;
		for (long[] s : a.subscriptions)
			if (contractNo(s).equals(contract) && product(c, "jhlc", String.valueOf(s[0])) != null)
				held = s;
		if (held == null) {
			c.text(TEXT_REFUSED, "提交失败", "没有找到合同" + contract);
			return;
		}
		java.util.Map<String, String[]> map = appointments.computeIfAbsent(a, k -> new java.util.HashMap<>());
		if ("2".equals(c.ctrl(CTRL_CONFIRM))) {
			if (map.remove(contract) != null)
				c.text(TEXT_APPOINT_DONE, "提示", "预约取款已删除：" + contract);
			else
				c.text(TEXT_REFUSED, "删除失败", "合同" + contract + "没有预约取款");
			return;
		}
		long amount = Num.milli(c.ctrl(2944), -1);
		String date = c.ctrl(2110);
		if (amount <= 0 || amount > held[1] || date == null || date.length() != 8) {
			c.text(TEXT_REFUSED, "提交失败", "取款金额或日期有误");
			return;
		}
		map.put(contract, new String[] { date, Num.price(amount) });
		c.text(TEXT_APPOINT_DONE, "提示", "预约取款已提交：" + contract + " " + Num.price(amount) + "元");
	}

	static void cashQuery(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String today = String.valueOf(c.market().date);
		String from = c.ctrl(36633), to = c.ctrl(36634);
		boolean inRange = from != null && to != null && from.compareTo(today) <= 0 && today.compareTo(to) <= 0;
		Payloads.Table t = new Payloads.Table().column(COL_CODE, "产品代码").column(COL_NAME, "产品名称")
				.column(CTRL_AMOUNT, "委托金额").column(COL_CONTRACT, "合同号").column(COL_TIME, "委托时间");
		int n = 0;
		for (long[] s : a.subscriptions) {
			Trading.Product p = product(c, "jhlc", String.valueOf(s[0]));
			if (p == null || !inRange)
				continue;
			t.row(new String[] { p.code, p.name, Num.price(s[1]), contractNo(s), String.format("%06d", s[2]) }, null);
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
		if (a.riskLevel < p.risk) {
			c.text(TEXT_RISK_TOO_LOW, "风险提示", "您的风险承受能力（" + RISK_NAMES[a.riskLevel] + "）低于" + p.name + "的要求（"
					+ RISK_NAMES[p.risk] + "），请重新进行风险测评");
			return;
		}
		long amount = Num.milli(c.ctrl(CTRL_AMOUNT), -1);
		if (amount < p.minAmount) {
			c.text(TEXT_REFUSED, "认购失败", "认购金额低于起购金额" + Num.price(p.minAmount) + "元");
			return;
		}
		a.subscriptions.add(new long[] { Long.parseLong(p.code), amount, c.nowTime() });
		c.text(TEXT_TRUST_DONE, "提示", "认购委托已提交：" + p.name + " " + Num.price(amount) + "元");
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
		if (a.riskLevel == 0) {
			c.text(TEXT_NO_RISK_TEST, "提示", "开立信托账户前请先完成风险测评");
			return;
		}
		a.trustAccount = true;
		c.text(TEXT_DONE, "开户成功", "信托账户已开立：" + chosen);
	}
}
