// Stand-in for the broker's quote/trading server: bank <-> securities transfers (the 银证转账 pages) and
// the 资金调拨 / 股份调拨 moves, answered from the logged-in account's bank accounts, funds and shares.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.List;

/**
 * As WeiTuoStockToBankLayout sends them: 2621/1828 with no reqctrl asks for the form (ctrl 118 the
 * bank names, "\n"-separated, attr = selected index; 99 bank password, 100 fund password, 101 amount:
 * empty, shown; 102 the withdrawable funds as "label\nvalue\n"). 2621/1828 "reqctrl=6012" with ctrl
 * 118 (bank index), 99, 100, 101 asks to transfer: the reply is the confirmation text (id 3015),
 * and the session keeps the request. 2623/1831 "reqctrl=6014" confirms it: the transfer is made
 * (Trading.transferOut) and the result is sent as a message (3051 done, 3052 refused).
 * WeiTuoBankToStockLayout (bank -> securities) does the same on 2621/1826 (102 is the bank balance; the
 * confirmation text has id 3014) and confirms with 2622/1830 "reqctrl=6013" (Trading.transfer to the broker,
 * the bank password checked).
 */
final class TransferFunctions {
	private TransferFunctions() {
	}

	static final int FRAME_STOCK_TO_BANK = 2621;
	static final int PAGE_STOCK_TO_BANK = 1828;
	static final int FRAME_CONFIRM = 2623;
	static final int PAGE_CONFIRM = 1831;
	static final int PAGE_BANK_TO_STOCK = 1826;
	static final int FRAME_BANK_CONFIRM = 2622;
	static final int PAGE_BANK_CONFIRM = 1830;
	/** the bank -> securities page's confirmation text */
	static final int TEXT_BANK_CONFIRM = 3014;
	/** a message the page answers with its two-button confirmation */
	static final int TEXT_CONFIRM = 3015;
	static final int TEXT_DONE = 3051;
	static final int TEXT_REFUSED = 3052;

	static void register(Dispatcher d) {
		d.on(FRAME_STOCK_TO_BANK, PAGE_STOCK_TO_BANK, c -> transferRequest(c, false));
		d.on(FRAME_STOCK_TO_BANK, PAGE_BANK_TO_STOCK, c -> transferRequest(c, true));
		d.on(FRAME_BANK_CONFIRM, PAGE_BANK_CONFIRM, c -> confirm(c, "6013", true));
		d.on(FRAME_CONFIRM, PAGE_CONFIRM, c -> confirm(c, "6014", false));
		d.on(FRAME_STOCK_TO_BANK, 1829, TransferFunctions::records);
		d.on(2902, 20002, c -> dyhTransfer(c, true));
		d.on(2902, 20003, c -> dyhTransfer(c, false));
		d.on(2902, 4816, TransferFunctions::dyhCapital);
		d.on(2902, 20006, TransferFunctions::dyhRecords);
		d.on(2678, 20284, TransferFunctions::outflows);
		d.on(3064, new int[] { 20515, 20516 }, TransferFunctions::fastFunds);
		d.on(3064, 2021, c -> c.ctrls(new Payloads.Ctrls().put(36844, Num.price(c.account() == null ? 0 : c.account().fastFunds))
				.put(37040, Num.price(c.account() == null ? 0 : c.account().funds))));
		d.on(3064, 20514, TransferFunctions::moveFunds);
		d.on(3065, 20518, TransferFunctions::fastShares);
		d.on(3065, 1804, TransferFunctions::shareName);
		d.on(3064, 20520, TransferFunctions::shareBalances);
		d.on(3065, 20517, TransferFunctions::moveShares);
	}

	/** 资金调拨 / 股份调拨 direction (ctrl 36779): 0 调入 (快速交易 -> the account), 1 调出 (the account -> 快速交易). */
	static final int MOVE_IN = 0;
	/** a done move: the pages clear their form and ask again */
	static final int TEXT_MOVED = 3004;

	/** zjZjdb 3064/20515 (and 20516): the funds of both sides, one row (人民币). */
	static void fastFunds(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(2167, "币种").column(2119, "可用资金").column(36844, "快速交易资金");
		t.row(new String[] { "人民币", Num.price(a.funds), Num.price(a.fastFunds) }, null);
		t.paging(1, 0);
		c.table(t);
	}

	/**
	 * zjZjdb 3064/20514: ctrl 36739 the currency ("R" 人民币; no other currency is held), 36725 the amount,
	 * 36779 the direction; moves available funds between the account and its 快速交易 side.
	 */
	static void moveFunds(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		long amount = Num.milli(c.ctrl(36725), -1);
		boolean in = Num.parseInt(c.ctrl(36779), MOVE_IN) == MOVE_IN;
		long from = in ? a.fastFunds : a.funds;
		String refused = !"R".equals(c.ctrl(36739)) ? "没有该币种的资金" : amount <= 0 ? "调拨金额必须大于0"
				: amount > from ? "可调金额不足，可调" + Num.price(from) + "元" : null;
		if (refused != null) {
			c.text(TEXT_REFUSED, "调拨失败", refused);
			return;
		}
		a.funds += in ? amount : -amount;
		a.fastFunds += in ? -amount : amount;
		c.text(TEXT_MOVED, "调拨成功", (in ? "调入" : "调出") + "资金" + Num.price(amount) + "元");
	}

	/** zjGfdb 3065/20518: the shares of each stock on both sides (2102 code, 2103 name, 37041, 37042). */
	static void fastShares(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		java.util.Set<String> codes = new java.util.LinkedHashSet<>(a.positions.keySet());
		codes.addAll(a.fastShares.keySet());
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "证券代码").column(2103, "证券名称").column(37041, "股份余额").column(37042, "快速交易余额");
		for (String code : codes) {
			Market.Stock s = c.market().get(code);
			Trading.Position p = a.positions.get(code);
			t.row(new String[] { code, s == null ? "" : s.name, String.valueOf(p == null ? 0 : p.shares),
					String.valueOf(a.fastShares.getOrDefault(code, 0L)) }, null);
		}
		t.paging(codes.size(), 0);
		c.table(t);
	}

	/** zjGfdb 3065/1804 "reqctrl=4491": the name of the code in ctrl 2102 ("label\nname"). */
	static void shareName(Call c) {
		Market.Stock s = c.market().get(c.ctrl(2102));
		if (s == null || s.index) {
			c.text(TEXT_REFUSED, "提示", "证券代码不存在：" + c.ctrl(2102));
			return;
		}
		c.ctrls(new Payloads.Ctrls().put(2103, "证券名称\n" + s.name));
	}

	/** zjGfdb 3064/20520: the shares of the code in ctrl 2102, 37041 the account's (sellable), 37042 快速交易's. */
	static void shareBalances(Call c) {
		Trading.Account a = c.account();
		String code = c.ctrl(2102);
		if (a == null || code == null)
			return;
		Trading.Position p = a.positions.get(code);
		c.ctrls(new Payloads.Ctrls().put(37041, String.valueOf(p == null ? 0 : p.sellable()))
				.put(37042, String.valueOf(a.fastShares.getOrDefault(code, 0L))));
	}

	/** zjGfdb 3065/20517: ctrl 36676 the code, 36725 the shares, 36779 the direction. */
	static void moveShares(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String code = c.ctrl(36676);
		long shares = Num.parseLong(c.ctrl(36725), -1);
		boolean in = Num.parseInt(c.ctrl(36779), MOVE_IN) == MOVE_IN;
		Market.Stock s = c.market().get(code);
		Trading.Position p = s == null ? null : a.positions.get(s.code);
		long from = in ? a.fastShares.getOrDefault(code, 0L) : p == null ? 0 : p.sellable();
		String refused = s == null || s.index ? "证券代码不存在：" + code : shares <= 0 ? "调拨数量必须大于0"
				: shares > from ? "可调数量不足，可调" + from + "股" : null;
		if (refused != null) {
			c.text(TEXT_REFUSED, "调拨失败", refused);
			return;
		}
		if (in) {
			if (p == null)
				a.positions.put(s.code, p = new Trading.Position(s.code, 0, s.last()));
			p.shares += shares;
		} else {
			p.shares -= shares;
			if (p.shares == 0)
				a.positions.remove(s.code);
		}
		long fast = a.fastShares.getOrDefault(s.code, 0L) + (in ? -shares : shares);
		if (fast == 0)
			a.fastShares.remove(s.code);
		else
			a.fastShares.put(s.code, fast);
		c.text(TEXT_MOVED, "调拨成功", (in ? "调入" : "调出") + s.name + shares + "股");
	}

	/**
	 * A transfer page's request: without reqctrl 6012 the form (102: the withdrawable funds going out, the
	 * first bank's balance coming in); with it the confirmation of the transfer, which the session keeps.
	 */
	static void transferRequest(Call c, boolean toBroker) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (!"6012".equals(c.get("reqctrl"))) {
			Trading.Bank first = a.banks.isEmpty() ? null : a.banks.get(0);
			form(c, a, toBroker ? "银行余额\n" + Num.price(first == null ? 0 : first.balance) + "\n"
					: "可取资金\n" + Num.price(a.funds) + "\n");
			return;
		}
		int index = Num.parseInt(c.ctrl(118), -1);
		if (index < 0 || index >= a.banks.size()) {
			c.text(TEXT_REFUSED, "转账失败", "没有找到银行账户");
			return;
		}
		Trading.Bank b = a.banks.get(index);
		String amount = c.ctrl(101);
		c.session.pendingTransfer = new String[] { b.code, amount, c.ctrl(99), c.ctrl(100) };
		c.text(toBroker ? TEXT_BANK_CONFIRM : TEXT_CONFIRM, toBroker ? "银行转证券确认" : "证券转银行确认",
				(toBroker ? "转出银行：" : "转入银行：") + b.name + "\n银行卡号：" + b.card + "\n转账金额：" + amount + "元\n确认转账吗？");
	}

	/** the form of both transfer pages: the bank names (attr 0, the first selected), the inputs shown, 102 the amount line */
	static void form(Call c, Trading.Account a, String amountLine) {
		List<String> names = new ArrayList<>();
		for (Trading.Bank b : a.banks)
			names.add(b.name);
		Payloads.Ctrls r = new Payloads.Ctrls();
		r.put(118, 0, String.join("\n", names));
		r.put(99, "").put(100, "").put(101, "");
		r.put(102, amountLine);
		c.ctrls(r);
	}

	/** The confirmation (reqctrl 6013 in, 6014 out) makes the kept transfer. */
	static void confirm(Call c, String reqctrl, boolean toBroker) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		String[] t = c.session.pendingTransfer;
		c.session.pendingTransfer = null;
		if (t == null || !reqctrl.equals(c.get("reqctrl"))) {
			c.text(TEXT_REFUSED, "转账失败", "没有待确认的转账");
			return;
		}
		long amount = Num.milli(t[1], -1);
		Trading.Result r = toBroker ? c.state.transfer(a, t[0], true, amount, t[2], c.nowTime())
				: c.state.transferOut(a, t[0], amount, t[2], t[3], c.nowTime());
		c.text(r.ok ? TEXT_DONE : TEXT_REFUSED, r.ok ? "转账成功" : "转账失败", r.message);
	}

	/**
	 * 2621/1829 (WeiTuoTransferResult): the account's bank transfers, newest first; the page shows column 2109
	 * (the kind), 2110 (the amount) and 2105 (the state).
	 */
	static void records(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(2109, "转账类型").column(2110, "转账金额").column(2105, "状态").column(2142, "转账日期")
				.column(2140, "转账时间").column(2118, "银行名称");
		for (int i = a.transfers.size() - 1; i >= 0; i--) {
			Trading.Transfer tr = a.transfers.get(i);
			int col = tr.toBroker ? Payloads.RED : Payloads.GREEN;
			t.row(new String[] { tr.toBroker ? "银行转证券" : "证券转银行", Num.price(tr.amount), tr.status,
					String.valueOf(tr.date), String.format("%06d", tr.time), tr.bank },
					new int[] { col, col, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK, Payloads.BLACK });
		}
		t.paging(a.transfers.size(), 0);
		c.table(t);
	}

	/**
	 * DYHBankToStock 2902/20002 (bank -> broker) and DYHStockToBank 2902/20003: without reqctrl the form
	 * (118 bank names, 99 bank password, 101 amount, 102 the funds as a line of text); "reqctrl=6012" with
	 * 118 (bank index), 99, 101 makes the transfer, the result is a message (3051 done, 3052 refused).
	 */
	static void dyhTransfer(Call c, boolean toBroker) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (!"6012".equals(c.get("reqctrl"))) {
			List<String> names = new ArrayList<>();
			for (Trading.Bank b : a.banks)
				names.add(b.name);
			Payloads.Ctrls r = new Payloads.Ctrls();
			r.put(118, 0, String.join("\n", names)).put(99, "").put(101, "");
			r.put(102, (toBroker ? "可用资金：" : "可取资金：") + Num.price(a.funds) + "元");
			c.ctrls(r);
			return;
		}
		int index = Num.parseInt(c.ctrl(118), -1);
		if (index < 0 || index >= a.banks.size()) {
			c.text(TEXT_REFUSED, "转账失败", "没有找到银行账户");
			return;
		}
		Trading.Bank b = a.banks.get(index);
		long amount = Num.milli(c.ctrl(101), -1);
		Trading.Result r = toBroker ? c.state.transfer(a, b.code, true, amount, c.ctrl(99), c.nowTime())
				: c.state.transferOut(a, b.code, amount, c.ctrl(99), "", c.nowTime());
		c.text(r.ok ? TEXT_DONE : TEXT_REFUSED, r.ok ? "转账成功" : "转账失败", r.message);
	}

	/**
	 * DYHAccountCapitalQuery 2902/4816: one row per bank of the account (2102 fund account, 2118 bank,
	 * 2167 currency, 2117 balance, 2119 available); the main account (first bank) holds the funds.
	 */
	static void dyhCapital(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		Payloads.Table t = new Payloads.Table();
		t.column(2102, "资金账户").column(2118, "银行").column(2167, "币种").column(2117, "资金余额").column(2119, "可用资金");
		for (int i = 0; i < a.banks.size(); i++) {
			String funds = Num.price(i == 0 ? a.funds : 0);
			t.row(new String[] { i == 0 ? a.id : a.id + "-" + i, a.banks.get(i).name, "人民币", funds, funds }, null);
		}
		t.paging(a.banks.size(), 0);
		c.table(t);
	}

	/**
	 * CapitalOutflows 2678/20284: without reqctrl 36811 is the funds that can go out; "reqctrl=4902" with
	 * 36812 (amount) moves it to the main (first) bank; the result is a message (3051 done, 3052 refused).
	 */
	static void outflows(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		if (!"4902".equals(c.get("reqctrl"))) {
			c.ctrls(new Payloads.Ctrls().put(36811, Num.price(a.funds)));
			return;
		}
		if (a.banks.isEmpty()) {
			c.text(TEXT_REFUSED, "转出失败", "没有找到银行账户");
			return;
		}
		Trading.Result r = c.state.transfer(a, a.banks.get(0).code, false, Num.milli(c.ctrl(36812), -1), "",
				c.nowTime());
		c.text(r.ok ? TEXT_DONE : TEXT_REFUSED, r.ok ? "转出成功" : "转出失败", r.message);
	}

	/** DYHZjlscxransferHistory 2902/20006: the account's bank transfers dated 36633..36634 (yyyyMMdd), newest first. */
	static void dyhRecords(Call c) {
		Trading.Account a = c.account();
		if (a == null)
			return;
		int from = Num.parseInt(c.ctrl(36633), 0);
		int to = Num.parseInt(c.ctrl(36634), Integer.MAX_VALUE);
		Payloads.Table t = new Payloads.Table();
		t.column(2142, "转账日期").column(2109, "转账类型").column(2110, "转账金额").column(2118, "银行名称").column(2105, "状态");
		int n = 0;
		for (int i = a.transfers.size() - 1; i >= 0; i--) {
			Trading.Transfer tr = a.transfers.get(i);
			if (tr.date < from || tr.date > to)
				continue;
			int col = tr.toBroker ? Payloads.RED : Payloads.GREEN;
			t.row(new String[] { String.valueOf(tr.date), tr.toBroker ? "银行转证券" : "证券转银行", Num.price(tr.amount), tr.bank,
					tr.status }, new int[] { Payloads.BLACK, col, col, Payloads.BLACK, Payloads.BLACK });
			n++;
		}
		t.paging(n, 0);
		c.table(t);
	}
}
