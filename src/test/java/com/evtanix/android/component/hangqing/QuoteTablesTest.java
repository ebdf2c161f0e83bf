/*
 * Robolectric tests that start the app, open the 行情 tab once, then dispatch page requests by id
 * and check the rows of the quote table each request shows. Tables fill in asynchronously, so each
 * test polls with StartedApp.waitFor. Each poll first forces a 480x800 layout with layout(), then
 * looks up the visible view with find(). The wait ends only once a row's text shows the data has
 * been bound; after that, plain assertions read the other cells by view id. Each test gets a fresh
 * app from start(), and stop() shuts it down afterwards.
 */
package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiDdeTable;
import com.evtanix.android.component.BankuaiGGTable;
import com.evtanix.android.component.GlobalMarket;
import com.evtanix.android.component.GuzhiBottom;
import com.evtanix.android.component.HongKongStockTable;
import com.evtanix.android.component.JiShiDDETable;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Quote tables of the quotes area: the sector ranking (2293) and a sector's stocks (2294) computed
 * from the stand-in's "sector" records (stubs/server-data/stocks.txt: 银行 = 600000 + 000001, 白酒 =
 * 600519), the sectors' and stocks' capital-flow tables (2295, 2297), the hushen groups (2292) from the
 * A-share ranking and the ranking leaders (2286), the index strip (2288), the stage statistics (2298) and
 * the global markets list (2290).
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteTablesTest {
	/**
	 * The app under test. A new one is started before each test, and root() and layout() read its
	 * main window.
	 */
	private StartedApp app;

	@Before
	public void start() throws Exception {
		app = new StartedApp().start();
		// the 行情 tab once, as a user reaches the quote pages
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
	}

	@After
	public void stop() {
		// If starting the app threw before the assignment, app is still null and there is nothing
		// to stop.
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void sectorTableOpensTheStocksOfASector() throws Exception {
		// The sector ranking request; its table is not filled yet when dispatch returns, so the
		// lines below poll for it.
		AppContext.dispatchEvent(new RequestMessage(1, 2293));
		// A one-element array lets the polling lambda hand back the view it found, because a
		// lambda can only capture effectively final locals.
		BankuaiGGTable[] table = new BankuaiGGTable[1];
		assertTrue("the sector table lists 白酒 and 银行", StartedApp.waitFor(() -> {
			// List-style views create their row views during layout, so without this measure and
			// layout pass getChildCount would stay at zero.
			layout();
			table[0] = find(root(), BankuaiGGTable.class);
			// The wait checks the second row's name, not just the row count, so it only ends once
			// the rows show bound data.
			return table[0] != null && table[0].getChildCount() >= 2
					&& "银行".equals(text(table[0].getChildAt(1), R.id.view_simple_table_item_name));
		}));
		// 白酒: 1683.00 / 1680.00 -> index 1001.79, +0.18%; 银行: (6.63 + 9.18) / (6.59 + 9.20) -> 1001.27, +0.13%
		View liquor = table[0].getChildAt(0);
		assertEquals("白酒", text(liquor, R.id.view_simple_table_item_name));
		assertEquals("1001.79", text(liquor, R.id.view_simple_table_item_price));
		// The sign and the percentage are separate text views; joined, they read +0.18%.
		assertEquals("+0.18%", text(liquor, R.id.view_simple_table_item_sign0)
				+ text(liquor, R.id.view_simple_table_item_switch0));
		assertEquals("1001.27", text(table[0].getChildAt(1), R.id.view_simple_table_item_price));

		// Position 1 is the second row, the 银行 sector; tapping it opens the page listing that
		// sector's stocks.
		table[0].performItemClick(table[0].getChildAt(1), 1, 1);
		HangQingBankuaiGGTable[] stocks = new HangQingBankuaiGGTable[1];
		assertTrue("the sector page lists 浦发银行 and 平安银行 under the sector's quote", StartedApp.waitFor(() -> {
			layout();
			stocks[0] = find(root(), HangQingBankuaiGGTable.class);
			// The stock rows are children 1 and 2. The wait also checks the header's price text,
			// because the header and the rows can fill at different times.
			return stocks[0] != null && stocks[0].getChildCount() >= 3
					&& "平安银行".equals(text(stocks[0].getChildAt(2), R.id.name))
					&& "1001.27".equals(headerText(stocks[0], 1));
		}));
		assertEquals("银行", headerText(stocks[0], 0));
		assertEquals("+0.13%", headerText(stocks[0], 2));
		View pufa = stocks[0].getChildAt(1);
		assertEquals("浦发银行", text(pufa, R.id.name));
		assertEquals("600000", text(pufa, R.id.code));
		assertEquals("6.63", text(pufa, R.id.new_price));
		assertEquals("+0.61%", text(pufa, R.id.zhangfu));
		// The second stock fell, so its change is negative while the first stock's is positive.
		assertEquals("-0.22%", text(stocks[0].getChildAt(2), R.id.zhangfu));
	}

	@Test
	public void hushenGroupsRankTheStocks() throws Exception {
		AppContext.dispatchEvent(new RequestMessage(1, 2292));
		ExpandableListView[] list = new ExpandableListView[1];
		assertTrue("the 涨幅榜 group lists the stocks by change %", StartedApp.waitFor(() -> {
			layout();
			HushenPage page = find(root(), HushenPage.class);
			list[0] = page == null ? null : find(page, ExpandableListView.class);
			// Child 0 is the 涨幅榜 group title and the stocks follow in order of change. The null
			// check on the name view keeps text() from failing while child 3 is not yet a stock
			// row.
			return list[0] != null && list[0].getChildCount() >= 4
					&& list[0].getChildAt(3).findViewById(R.id.view_simple_table_item_name) != null
					&& "平安银行".equals(text(list[0].getChildAt(3), R.id.view_simple_table_item_name));
		}));
		assertEquals("涨幅榜", ((TextView) list[0].getChildAt(0)).getText().toString());
		assertEquals("浦发银行", text(list[0].getChildAt(1), R.id.view_simple_table_item_name));
		assertEquals("+0.61%", text(list[0].getChildAt(1), R.id.view_simple_table_item_switch0));
		assertEquals("贵州茅台", text(list[0].getChildAt(2), R.id.view_simple_table_item_name));
	}

	@Test
	public void globalMarketOpensTheHongKongTable() throws Exception {
		AppContext.dispatchEvent(new RequestMessage(1, 2290));
		ListView[] list = new ListView[1];
		assertTrue("the global markets list shows 港股 and 美股", StartedApp.waitFor(() -> {
			layout();
			GlobalMarket page = find(root(), GlobalMarket.class);
			list[0] = page == null ? null : find(page, ListView.class);
			// The wait requires exactly two market rows, 港股 and 美股, before row 0 is tapped.
			return list[0] != null && list[0].getChildCount() == 2;
		}));
		assertEquals("港股", text(list[0].getChildAt(0), R.id.name));
		list[0].performItemClick(list[0].getChildAt(0), 0, 0);
		assertTrue("港股 opens the HK table with 腾讯控股", StartedApp.waitFor(() -> {
			layout();
			HongKongStockTable hk = find(root(), HongKongStockTable.class);
			return hk != null && hk.getChildCount() >= 1
					&& "腾讯控股".equals(text(hk.getChildAt(0), R.id.view_simple_table_item_name));
		}));
	}

	@Test
	public void capitalFlowTablesListSectorsAndStocks() throws Exception {
		AppContext.dispatchEvent(new RequestMessage(1, 2295));
		BankuaiDdeTable[] sectors = new BankuaiDdeTable[1];
		assertTrue("the sector DDE table lists 白酒 (the larger turnover) before 银行", StartedApp.waitFor(() -> {
			layout();
			sectors[0] = find(root(), BankuaiDdeTable.class);
			return sectors[0] != null && sectors[0].getChildCount() >= 2
					&& "银行".equals(text(sectors[0].getChildAt(1), R.id.view_simple_table_item_name));
		}));
		assertEquals("白酒", text(sectors[0].getChildAt(0), R.id.view_simple_table_item_name));
		assertEquals("+0.18%", text(sectors[0].getChildAt(0), R.id.view_simple_table_item_switch0));

		AppContext.dispatchEvent(new RequestMessage(1, 2297));
		JiShiDDETable[] stocks = new JiShiDDETable[1];
		assertTrue("the real-time DDE table lists the A-share stocks", StartedApp.waitFor(() -> {
			layout();
			stocks[0] = find(root(), JiShiDDETable.class);
			return stocks[0] != null && stocks[0].getChildCount() >= 3
					&& "浦发银行".equals(text(stocks[0].getChildAt(0), R.id.view_simple_table_item_name));
		}));
		assertEquals("6.63", text(stocks[0].getChildAt(0), R.id.view_simple_table_item_price));
		assertEquals("平安银行", text(stocks[0].getChildAt(2), R.id.view_simple_table_item_name));
	}

	@Test
	public void stageStatisticExplainsItselfFirst() throws Exception {
		AppContext.dispatchEvent(new RequestMessage(1, 2298));
		HangQingJieDuanTJTable[] table = new HangQingJieDuanTJTable[1];
		assertTrue("the stage statistics list shows", StartedApp.waitFor(() -> {
			layout();
			table[0] = find(root(), HangQingJieDuanTJTable.class);
			// The list must hold exactly four rows before row 1, 阶段跌幅, is tapped to show its
			// explanation dialog.
			return table[0] != null && table[0].getChildCount() == 4;
		}));
		table[0].performItemClick(table[0].getChildAt(1), 1, 1);
		assertTrue("阶段跌幅's explanation shows", StartedApp.waitFor(() -> {
			// getLatestDialog is null until a dialog has been created, and it could be an older
			// dialog, so the wait checks both that it is showing and what its title says.
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing()
					&& "阶段跌幅".equals(((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
		}));
		assertEquals("统计期内跌幅居前的个股（近5个交易日）",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content)).getText().toString());
	}

	@Test
	public void rankingLeadersAndIndexStripShow() throws Exception {
		AppContext.dispatchEvent(new RequestMessage(1, 2286));
		HangQingMarketTable[] table = new HangQingMarketTable[1];
		assertTrue("each ranking row shows its leading stock", StartedApp.waitFor(() -> {
			layout();
			table[0] = find(root(), HangQingMarketTable.class);
			// Each ranking row's name cell joins the ranking's title and its leading stock's name
			// with a space.
			return table[0] != null && table[0].getChildCount() >= 2
					&& "跌幅榜 平安银行".equals(text(table[0].getChildAt(1), R.id.view_simple_table_item_name));
		}));
		assertEquals("涨幅榜 浦发银行", text(table[0].getChildAt(0), R.id.view_simple_table_item_name));
		assertEquals("6.63", text(table[0].getChildAt(0), R.id.view_simple_table_item_price));
		assertEquals("+0.61%", text(table[0].getChildAt(0), R.id.view_simple_table_item_switch0));

		AppContext.dispatchEvent(new RequestMessage(1, 2288));
		GuzhiBottom[] strip = new GuzhiBottom[1];
		assertTrue("the index strip lists 上证指数 and 深证成指", StartedApp.waitFor(() -> {
			layout();
			strip[0] = find(root(), GuzhiBottom.class);
			return strip[0] != null && strip[0].getChildCount() >= 2;
		}));
		// Each strip entry is a group whose first child holds the index name.
		assertEquals("上证指数", ((TextView) ((ViewGroup) strip[0].getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals("深证成指", ((TextView) ((ViewGroup) strip[0].getChildAt(1)).getChildAt(0)).getText().toString());
	}

	/** Text n of the sector quote header above the sector's stocks. */
	private static String headerText(HangQingBankuaiGGTable table, int n) {
		// Returns null while the header is not shown, so the equality check inside a waitFor
		// simply fails and the poll retries.
		HangQingBanKuaiGGTableHeader header = find(table, HangQingBanKuaiGGTableHeader.class);
		return header == null ? null : ((TextView) header.getChildAt(n)).getText().toString();
	}

	private View root() {
		return app.main.getWindow().getDecorView();
	}

	private void layout() {
		// Exact 480x800 specs give every test the same screen size, whatever the default window
		// size is.
		View root = root();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	private static String text(View v, int id) {
		// Assumes v holds a TextView with this id; if it does not, the cast or the getText call
		// throws.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Only views on screen match, so a page that is still attached but hidden, or one under a
		// hidden parent, is skipped. The search is depth-first and returns the first match in
		// child order.
		if (type.isInstance(v) && v.isShown()) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
