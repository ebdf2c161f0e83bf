// Stand-in for the broker's quote/trading server: the XiNan broker services of the trading account
// (随心止亏 stop-loss / 止盈自动赎回 take-profit redemption pages), kept per account.
package com.evtanix.stubs.server;

/**
 * As SxzlXinanRedemption (frame 3026) sends them: page 20280 asks for the account the service is
 * set for (a table, column 2606 the fund account, 36735 the current withdrawal type, 36805 the
 * current share amount, empty when not set); page 20232 with ctrl 36801 (account), 36805 (shares
 * to redeem, a positive whole number) and 36735 (1 fast withdrawal, 2 normal) sets the service: it
 * is kept for the account and the reply is a message (3051 set, 3052 refused).
 * As SxzlXinanOpenAndStop (随心止亏, opened as 2735 or 2737) sends them: 3022/20280 asks for the
 * account's service table (2606 fund account, 2631 market, 3887 status and 3888 reserve, which the
 * modify form reads); 3022/20279 for the agreements (message 3060, "name,url;..."); 3022/1807
 * for the funds of the modify form (36625 available, 36623 withdrawable). 3022/20225 opens the service
 * with ctrl 36801 (account), 36803 (reserve, at least 1000 yuan) and 36802 (market); 3025/20230 stops it;
 * 3024/20228 changes the reserve of an open service. Each answer is a message: 3004 done (the page then
 * asks for its table again), 3052 refused.
 */
final class BrokerFunctions {
	private BrokerFunctions() {
	}

	static final int FRAME_REDEMPTION = 3026;
	static final int PAGE_ACCOUNT = 20280;
	static final int PAGE_REDEMPTION = 20232;

	static final int CTRL_ACCOUNT = 36801;
	static final int CTRL_SHARES = 36805;
	static final int CTRL_WITHDRAW_TYPE = 36735;
	static final int COL_ACCOUNT = 2606;
	static final int TEXT_DONE = 3051;
	static final int TEXT_REFUSED = 3052;

	static final String SERVICE_REDEMPTION = "redemption";
	static final String SERVICE_STOP_LOSS = "stoploss";

	static final int FRAME_STOP_LOSS = 3022;
	static final int FRAME_STOP_LOSS_MODIFY = 3024;
	static final int FRAME_STOP_LOSS_STOP = 3025;
	static final int PAGE_AGREEMENT = 20279;
	static final int PAGE_FUNDS = 1807;
	static final int PAGE_OPEN = 20225;
	static final int PAGE_MODIFY = 20228;
	static final int PAGE_STOP = 20230;
	static final int CTRL_RESERVE = 36803;
	static final int CTRL_MARKET = 36802;
	static final int COL_MARKET = 2631;
	static final int COL_STATUS = 3887;
	static final int COL_RESERVE = 3888;
	static final int COL_FUNDS_AVAILABLE = 36625;
	static final int COL_FUNDS_WITHDRAWABLE = 36623;
	/** SxzlXinanOpenAndStop: the agreements of the service */
	static final int TEXT_AGREEMENT = 3060;
	/** SxzlXinanOpenAndStop: done, the page asks for its table again */
	static final int TEXT_STOP_LOSS_DONE = 3004;
	static final String MARKET = "0";
	static final long MIN_RESERVE = 1000_000; // milli-yuan

	/** the auth service relay (host=auth, as BindMobileConfirm sends it) */
	static final int FRAME_AUTH = 2016;
	static final int PAGE_AUTH = 1002;

	static void register(Dispatcher d) {
		d.on(FRAME_AUTH, PAGE_AUTH, BrokerFunctions::confirmCode);
		d.on(FRAME_REDEMPTION, PAGE_ACCOUNT, BrokerFunctions::redemptionAccount);
		d.on(FRAME_REDEMPTION, PAGE_REDEMPTION, BrokerFunctions::redemption);
		d.on(FRAME_STOP_LOSS, PAGE_ACCOUNT, BrokerFunctions::stopLossTable);
		d.on(FRAME_STOP_LOSS, PAGE_AGREEMENT, c -> c.text(TEXT_AGREEMENT, "协议", "随心止亏服务协议,"));
		d.on(FRAME_STOP_LOSS, PAGE_FUNDS, BrokerFunctions::stopLossFunds);
		d.on(FRAME_STOP_LOSS, PAGE_OPEN, c -> stopLoss(c, true));
		d.on(FRAME_STOP_LOSS_MODIFY, PAGE_MODIFY, c -> stopLoss(c, false));
		d.on(FRAME_STOP_LOSS_STOP, PAGE_STOP, BrokerFunctions::stopLossStop);
	}

	static void stopLossTable(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String reserve = a.services.get(SERVICE_STOP_LOSS);
		Payloads.Table t = new Payloads.Table();
		t.column(COL_ACCOUNT, "资金账号").column(COL_MARKET, "市场").column(COL_STATUS, "服务状态").column(COL_RESERVE, "保留额度");
		t.row(new String[] { a.id, MARKET, reserve == null ? "未开通" : "已开通", reserve == null ? "" : reserve }, null);
		c.table(t.paging(1, 0));
	}

	static void stopLossFunds(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(COL_FUNDS_AVAILABLE, "可用资金").column(COL_FUNDS_WITHDRAWABLE, "可取资金");
		t.row(new String[] { Num.price(a.funds), Num.price(a.funds) }, null);
		c.table(t.paging(1, 0));
	}

	/** opens the service (open) or changes the reserve of the open service */
	static void stopLoss(Call c, boolean open) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (!a.id.equals(c.ctrl(CTRL_ACCOUNT))) {
			c.text(TEXT_REFUSED, "提示", "操作失败：资金账号不符");
			return;
		}
		if (!open && !a.services.containsKey(SERVICE_STOP_LOSS)) {
			c.text(TEXT_REFUSED, "提示", "您尚未开通随心止亏服务");
			return;
		}
		long reserve = Num.milli(c.ctrl(CTRL_RESERVE), -1);
		if (reserve < MIN_RESERVE) {
			c.text(TEXT_REFUSED, "提示", "保留额度不能少于1000元");
			return;
		}
		a.services.put(SERVICE_STOP_LOSS, Num.price(reserve));
		c.text(TEXT_STOP_LOSS_DONE, "提示", (open ? "随心止亏服务已开通" : "保留额度已修改") + "，保留额度" + Num.price(reserve) + "元");
	}

	static void stopLossStop(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (a.services.remove(SERVICE_STOP_LOSS) == null) {
			c.text(TEXT_REFUSED, "提示", "您尚未开通随心止亏服务");
			return;
		}
		c.text(TEXT_STOP_LOSS_DONE, "提示", "随心止亏服务已暂停");
	}

	static void redemptionAccount(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] setting = setting(a, SERVICE_REDEMPTION);
		Payloads.Table t = new Payloads.Table();
		t.column(COL_ACCOUNT, "资金账号").column(CTRL_SHARES, "赎回份额").column(CTRL_WITHDRAW_TYPE, "取现方式");
		t.row(new String[] { a.id, setting[0], setting[1] }, null);
		c.table(t.paging(1, 0));
	}

	/**
	 * 2016/1002 "host=auth url=verify?reqtype=wt_confirm_code&amp;mobile=&lt;11 digits&gt;" (the JDZ voucher
	 * pages JDZFxntyksqXiNan/JDZFxntykjhXiNan): a new six-digit code is "sent" to the mobile (kept in
	 * the state) and the reply (BinaryMessage kind 4) carries it as the pages compare it:
	 * &lt;wt_confirm_code&gt;&lt;ret code="..."/&gt;&lt;/wt_confirm_code&gt;; a bad mobile gets code -1.
	 */
	static void confirmCode(Call c) {
		String url = c.get("url");
		if (url == null || !url.contains("reqtype=wt_confirm_code"))
			return;
		String mobile = "";
		for (String pair : url.substring(url.indexOf('?') + 1).split("&"))
			if (pair.startsWith("mobile="))
				mobile = pair.substring("mobile=".length());
		String code = "-1";
		if (mobile.matches("1\\d{10}")) {
			code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
			synchronized (c.state) {
				c.state.confirmCodes.put(mobile, code);
			}
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><wt_confirm_code><ret code=\"" + code
				+ "\"/></wt_confirm_code></root>";
		c.reply(Reply.KIND_BINARY9, xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	static void redemption(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (!a.id.equals(c.ctrl(CTRL_ACCOUNT))) {
			c.text(TEXT_REFUSED, "提示", "设置失败：资金账号不符");
			return;
		}
		int shares = Num.parseInt(c.ctrl(CTRL_SHARES), -1);
		String type = c.ctrl(CTRL_WITHDRAW_TYPE);
		if (shares <= 0 || !("1".equals(type) || "2".equals(type))) {
			c.text(TEXT_REFUSED, "提示", "设置失败：赎回份额或取现方式有误");
			return;
		}
		a.services.put(SERVICE_REDEMPTION, shares + "," + type);
		c.text(TEXT_DONE, "提示", "止盈自动赎回设置成功：赎回份额" + shares + "份，" + ("1".equals(type) ? "快速取款" : "普通取款"));
	}

	/** { shares, withdrawal type } of a service, empty strings when it is not set */
	private static String[] setting(Trading.Account a, String service) {
		String s = a.services.get(service);
		return s == null ? new String[] { "", "" } : s.split(",", 2);
	}
}
