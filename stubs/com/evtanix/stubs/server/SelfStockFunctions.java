// Stand-in for the broker's quote/trading server: the user's self-selected stocks (自选股) — the
// list the server keeps for the user, the self-stock table with live prices, adding, deleting and
// replacing the list.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.List;

/**
 * As the client sends them: 2201/1254 the self-stock table (HangQingSelfCodeTableContainer,
 * startrow/rowcount); 2228/1254 the list for the edit page and the sync (SelfcodeSetting,
 * SelfListSyncManager "onlycode=1"), with reqctrl=4555 and ctrlvalue_0="code|code|..." replacing
 * the list; "reqctrl=1401 stockcode=X" adds and "reqctrl=1402 stockcode=X" deletes a stock
 * (AppContext.requestStockAlias / requestStockDetail, sent with no page id by the table, stock,
 * index and search pages and the stock pages' menu): text 1000 / 1001 tells the client to add /
 * delete it locally.
 */
final class SelfStockFunctions {
	private SelfStockFunctions() {
	}

	static final int PAGE_SELF_LIST = 1254;
	static final int REQCTRL_ADD = 1401;
	static final int REQCTRL_DELETE = 1402;
	static final int REQCTRL_REPLACE = 4555;
	static final int TEXT_ADDED = 1000;
	static final int TEXT_DELETED = 1001;
	static final int TEXT_REFUSED = 1012;

	/**
	 * Frames whose pages add or delete self stocks (-1 is sent as 65535; the page menu's -1 goes out
	 * on the buffered frame, 0 when none is buffered).
	 */
	static final int[] EDIT_FRAMES = { 0, 2201, 2202, 2205, 2228, 2289, 2299, 65535 };

	static void register(Dispatcher d) {
		d.on(2201, PAGE_SELF_LIST, SelfStockFunctions::table);
		d.on(2228, PAGE_SELF_LIST, SelfStockFunctions::list);
		for (int frame : EDIT_FRAMES) {
			// requests of these frames without a page id that are no self-stock edit go where they
			// went before
			Dispatcher.Handler before = d.find(frame, TextFormat.RAW_PAGE);
			d.on(frame, TextFormat.RAW_PAGE, c -> edit(c, before));
		}
	}

	/** The self stocks the market knows, in the user's order. */
	static List<Market.Stock> selfStocks(Call c) {
		List<Market.Stock> r = new ArrayList<>();
		for (String code : c.state.selfCodes) {
			Market.Stock s = c.market().get(code);
			if (s != null)
				r.add(s);
		}
		return r;
	}

	static void table(Call c) {
		QuoteFunctions.list(c, selfStocks(c));
	}

	static void list(Call c) {
		// SelfcodeSetting and SelfListSyncManager repeat "reqPage=1254" in their body, so the packet
		// holds this page twice: the last one carries the body and gets the one reply
		List<Request.PageRequest> pages = c.request.pages;
		for (int i = pages.indexOf(c.page) + 1; i < pages.size(); i++)
			if (pages.get(i).pageId == c.pageId())
				return;
		if (c.page.getInt("reqctrl", -1) == REQCTRL_REPLACE) {
			String value = c.get("ctrlvalue_0");
			List<String> codes = new ArrayList<>();
			for (String code : (value == null ? "" : value).split("\\|")) {
				Market.Stock s = c.market().get(code);
				if (s != null && !codes.contains(s.code))
					codes.add(s.code);
			}
			c.state.selfCodes.clear();
			c.state.selfCodes.addAll(codes);
		}
		List<Market.Stock> all = selfStocks(c);
		c.table(QuoteFunctions.table(all, c.state, 0, all.size()));
	}

	static void edit(Call c, Dispatcher.Handler before) {
		int reqctrl = c.page.getInt("reqctrl", -1);
		if (reqctrl != REQCTRL_ADD && reqctrl != REQCTRL_DELETE) {
			if (before != null)
				before.handle(c);
			else
				c.table(new Payloads.Table().paging(0, 0));
			return;
		}
		Market.Stock s = c.market().get(c.get("stockcode"));
		if (s == null) {
			c.text(TEXT_REFUSED, "提示", "没有这只股票");
			return;
		}
		List<String> codes = c.state.selfCodes;
		if (reqctrl == REQCTRL_ADD) {
			if (codes.contains(s.code)) {
				c.text(TEXT_REFUSED, "提示", s.name + "已在自选股中");
				return;
			}
			codes.add(s.code);
			c.text(TEXT_ADDED, "提示", "添加自选股成功");
		} else {
			if (!codes.remove(s.code)) {
				c.text(TEXT_REFUSED, "提示", s.name + "不在自选股中");
				return;
			}
			c.text(TEXT_DELETED, "提示", "删除自选股成功");
		}
	}
}
