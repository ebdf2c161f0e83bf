package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping a row of the 行情 tab's market table opens the stock page (2205) with that stock's headline. */
@RunWith(RobolectricTestRunner.class)
public class StockPageTest {
	private StartedApp app;

	@Before
	public void start() throws Exception {
		app = new StartedApp().start();
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void headlineShowsTheTappedStocksPriceAndChange() throws Exception {
		String[] pufa = open("浦发银行");
		String[] other = open("贵州茅台");
		assertNotEquals("two stocks, two prices", pufa[0], other[0]);
		assertNotEquals("two stocks, two changes", pufa[1], other[1]);
	}

	/** The order book (StockWDMM) under the headline draws the stand-in's five levels of the stock. */
	@Test
	public void orderBookShowsTheStocksFiveLevels() throws Exception {
		open("浦发银行");
		StockWDMM book = find(root(), StockWDMM.class);
		java.util.List<String> drawn = new java.util.ArrayList<>();
		assertTrue("the book draws 浦发银行's bids and asks", StartedApp.waitFor(() -> {
			layout();
			android.graphics.Canvas canvas = new android.graphics.Canvas(
					android.graphics.Bitmap.createBitmap(480, 400, android.graphics.Bitmap.Config.ARGB_8888));
			book.draw(canvas);
			org.robolectric.shadows.ShadowLegacyCanvas shadow = org.robolectric.shadow.api.Shadow.extract(canvas);
			drawn.clear();
			for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
				drawn.add(shadow.getDrawnTextEvent(i).text);
			}
			return drawn.contains("买1") && drawn.contains("卖1") && drawn.stream().filter(t -> t.matches("6\\.\\d\\d")).count() >= 10;
		}));
	}

	/** A long press on the headline pops up the price grid (GGDetailPriceTable) of that stock: open, close, high, low. */
	@Test
	public void longPressShowsTheStocksPriceGrid() throws Exception {
		open("浦发银行");
		assertTrue(priceGrid().containsAll(java.util.Arrays.asList("今开", "6.60", "昨收", "6.59", "最高", "6.65", "最低")));
		open("贵州茅台");
		assertTrue(priceGrid().containsAll(java.util.Arrays.asList("今开", "1682.00", "昨收", "1680.00", "最高", "1690.00")));
	}

	/** Long-presses the headline; returns the popup's labels and values once they came (the popup is closed again). */
	private java.util.List<String> priceGrid() throws Exception {
		GGStockPrice page = find(root(), GGStockPrice.class);
		find(page, StockHeadline.class).performLongClick();
		java.util.List<String> shown = new java.util.ArrayList<>();
		assertTrue("the price grid pops up with values", StartedApp.waitFor(() -> {
			android.widget.PopupWindow popup = GGStockPrice.getPopupWindow(page);
			shown.clear();
			for (int i = 0; popup != null && i < 10; i++) {
				ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.gg_hangqing_price))
						.getChildAt(0)).getChildAt(i / 2);
				shown.add(((TextView) row.getChildAt(i % 2 * 2)).getText().toString());
				shown.add(((TextView) row.getChildAt(i % 2 * 2 + 1)).getText().toString());
			}
			return shown.size() == 20 && !shown.contains("--");
		}));
		GGStockPrice.handleTimeout(page);
		return shown;
	}

	/** The tab strip's 明细 shows the stock's trades of the day (time, price, lots) from the stand-in's ticks. */
	@Test
	public void tradeDetailsTabListsTheStocksTrades() throws Exception {
		assertTrue(tradesShown("浦发银行", "09:30", "6.60", "8123"));
		assertTrue(tradesShown("贵州茅台", "09:30", "1682.00", "210"));
		// back to the book: the app keeps the stock page (and its tab) for the next stock opened
		find(root(), GGBasePageButton.class).findViewById(R.id.head_wudang).performClick();
	}

	/** Off line, the next stock opened shows none of the last stock's trades in 明细 (as its book shows no levels). */
	@Test
	public void tradeDetailsKeepNoTradeOfTheLastStock() throws Exception {
		assertTrue(tradesShown("浦发银行", "09:30", "6.60", "8123"));
		app.main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		app.main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue("back on the market table", StartedApp.waitFor(() -> find(root(), MarketTable.class) != null));
		app.server.stop();
		MarketTable table = find(root(), MarketTable.class);
		int row = rowOf(table, "贵州茅台");
		table.performItemClick(table.getChildAt(row), table.getFirstVisiblePosition() + row, 0);
		assertTrue("the stock page opens 贵州茅台", StartedApp.waitFor(() -> {
			GGButton bar = find(root(), GGButton.class);
			return bar != null && "600519".equals(GGButton.getStockInfo(bar).name);
		}));
		StartedApp.idle(300);
		assertEquals("no trade of 浦发银行 left", 0, find(root(), StockCJMX.class).getCount());
		find(root(), GGBasePageButton.class).findViewById(R.id.head_wudang).performClick(); // the kept page's tab
	}

	private boolean tradesShown(String name, String... firstTrade) throws Exception {
		open(name);
		find(root(), GGBasePageButton.class).findViewById(R.id.head_mingxi).performClick();
		return StartedApp.waitFor(() -> {
			layout();
			StockCJMX list = find(root(), StockCJMX.class);
			if (list == null || list.getChildCount() == 0 || list.getFirstVisiblePosition() > 0) {
				if (list != null) {
					list.setSelection(0); // the list scrolls to the latest trade; back to the first
				}
				return false;
			}
			android.graphics.Canvas canvas = new android.graphics.Canvas(
					android.graphics.Bitmap.createBitmap(480, 40, android.graphics.Bitmap.Config.ARGB_8888));
			list.getChildAt(0).draw(canvas);
			org.robolectric.shadows.ShadowLegacyCanvas shadow = org.robolectric.shadow.api.Shadow.extract(canvas);
			java.util.List<String> drawn = new java.util.ArrayList<>();
			for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
				drawn.add(shadow.getDrawnTextEvent(i).text);
			}
			return drawn.containsAll(java.util.Arrays.asList(firstTrade));
		});
	}

	/** The bottom bar's 加自选 adds the stock to the self stocks; 下单 / 买入 opens trading (its login first). */
	@Test
	public void bottomBarAddsSelfStockAndOpensTrading() throws Exception {
		com.evtanix.optimize.AppContext.saveDatabaseRows(new String[0], new String[0]);
		open("浦发银行");
		GGButton bar = find(root(), GGButton.class);
		bar.findViewById(R.id.add).performClick();
		assertTrue("浦发银行 is a self stock now", StartedApp.waitFor(() -> com.evtanix.optimize.AppContext.isInFavorites("600000")
				&& bar.findViewById(R.id.sub).getVisibility() == View.VISIBLE));
		bar.findViewById(R.id.xiadan).performClick();
		GGButton.getPopupWindow(bar).getContentView().findViewById(R.id.ggbutton_buy).performClick();
		assertTrue("买入 opens the trading login", StartedApp.waitFor(() -> {
			layout();
			return find(root(), com.evtanix.android.weituo.component.WeituoLogin.class) != null;
		}));
	}

	/** Logged in to trading, 下单 / 买入 opens the buy page with the stock. */
	@Test
	public void buyOpensTheBuyPageWithTheStock() throws Exception {
		com.evtanix.android.weituo.component.WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("logged in", StartedApp.waitFor(() -> com.evtanix.optimize.AppContext.getUserSession().isLoggedIn()));
		open("浦发银行");
		GGButton bar = find(root(), GGButton.class);
		bar.findViewById(R.id.xiadan).performClick();
		GGButton.getPopupWindow(bar).getContentView().findViewById(R.id.ggbutton_buy).performClick();
		assertTrue("the buy page shows 浦发银行", StartedApp.waitFor(() -> {
			layout();
			com.evtanix.android.weituo.component.Transaction buy = find(root(), com.evtanix.android.weituo.component.Transaction.class);
			return buy != null && buy.isShown() && "浦发银行".equals(text(buy, R.id.stockname))
					&& text(buy, R.id.couldbuy).startsWith("可买");
		}));
	}

	/** Opens the 行情 tab, taps the row of the stock, returns the headline's price and change %. */
	private String[] open(String name) throws Exception {
		View tab = ((ViewGroup) app.main.findViewById(R.id.tab_widget)).getChildAt(2); // 行情
		tab.performClick();
		MarketTable[] table = new MarketTable[1];
		int[] row = { -1 };
		assertTrue("the market table lists " + name, StartedApp.waitFor(() -> {
			layout();
			table[0] = tab.isSelected() && !firstPageShown() ? find(root(), MarketTable.class) : null;
			row[0] = table[0] == null ? -1 : rowOf(table[0], name);
			return row[0] >= 0;
		}));
		View item = table[0].getChildAt(row[0]);
		String price = text(item, R.id.view_simple_table_item_price);
		String change = text(item, R.id.view_simple_table_item_switch0); // 涨幅, the default column
		table[0].performItemClick(item, table[0].getFirstVisiblePosition() + row[0], 0);
		StockHeadline[] headline = new StockHeadline[1];
		assertTrue("the stock page shows " + name + "'s price " + price, StartedApp.waitFor(() -> {
			layout();
			headline[0] = find(root(), StockHeadline.class);
			return headline[0] != null && price.equals(text(headline[0], R.id.col_0));
		}));
		String shownChange = text(headline[0], R.id.col_2);
		assertEquals("change % of " + name, change, shownChange.replace("+", "").replace("-", ""));
		assertTrue("change " + text(headline[0], R.id.col_1), text(headline[0], R.id.col_1).matches("[+-]?\\d+\\.\\d\\d"));
		return new String[] { price, shownChange };
	}

	/** The first page (whose second entry is a market table too) shows its own top bar. */
	private boolean firstPageShown() {
		View user = app.main.findViewById(R.id.navi_title_username);
		return user != null && user.isShown();
	}

	private static int rowOf(MarketTable table, String name) {
		for (int i = 0; i < table.getChildCount(); i++) {
			if (name.equals(text(table.getChildAt(i), R.id.view_simple_table_item_name))) {
				return i;
			}
		}
		return -1;
	}

	private View root() {
		return app.main.getWindow().getDecorView();
	}

	private void layout() {
		View root = root();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static <T extends View> T find(View v, Class<T> type) {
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
