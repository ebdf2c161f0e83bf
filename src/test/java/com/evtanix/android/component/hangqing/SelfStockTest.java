package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.SelfcodeSetting;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The 自选 tab (2201): the user's self stocks with the stand-in's prices, and their editing page
 * (2228).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfStockTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	/** Robolectric keeps the last test's self-stock store (a static): start with an empty list, as a new install does. */
	@Before
	public void emptySelfStocks() {
		AppContext.saveDatabaseRows(new String[0], new String[0]);
	}

	/** Adds a stock the way the stock page's add button does, and waits for the server's yes. */
	private static void addSelfStock(String code, String name) throws Exception {
		AppContext.requestStockAlias(2205, -1, code, name);
		assertTrue(code + " added", StartedApp.waitFor(() -> AppContext.isInFavorites(code)));
	}

	@Test
	public void selfStockTabShowsTableAndOpensEditing() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		View root = app.main.getWindow().getDecorView();
		assertTrue("the 自选 tab shows the self-stock table", StartedApp.waitFor(() -> {
			HangQingSelfCodeTableContainer t = find(root, HangQingSelfCodeTableContainer.class);
			return t != null && t.getListView() != null;
		}));
		// the title bar's 编辑 button opens the editing page (2228)
		assertTrue(StartedApp.waitFor(() -> findText(root, "编辑") != null));
		findText(root, "编辑").performClick();
		assertTrue("编辑 opens the editing page", StartedApp.waitFor(() -> find(root, SelfcodeSetting.class) != null));
	}

	@Test
	public void selfStockListShowsLivePrices() throws Exception {
		app = new StartedApp().start();
		addSelfStock("600000", "浦发银行");
		addSelfStock("000001", "平安银行");

		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		View root = app.main.getWindow().getDecorView();
		// (the first page lists these stocks too: look in the table)
		assertTrue("the self-stock rows show", StartedApp.waitFor(() -> {
			HangQingSelfCodeTableContainer t = find(root, HangQingSelfCodeTableContainer.class);
			return hasText(t, "浦发银行") && hasText(t, "平安银行");
		}));
		HangQingSelfCodeTableContainer table = find(root, HangQingSelfCodeTableContainer.class);
		// the last prices of the stand-in's ticks for 600000 and 000001
		assertTrue(texts(table).toString(), hasText(table, "6.63") && hasText(table, "9.18"));
		assertFalse("stocks not added are not listed", hasText(table, "贵州茅台"));
		// the header's scrolling titles (the fixed cell is the sort-restore button, hidden until a sort)
		assertTrue(texts(table).toString(), texts(table).containsAll(java.util.Arrays.asList("最新", "涨跌", "涨幅", "代码")));
	}

	/** Under 涨跌 the change from the previous close (6.59), under 涨幅 its percentage. */
	@Test
	public void selfStockRowShowsTheChangeAndItsPercentage() throws Exception {
		app = new StartedApp().start();
		addSelfStock("600000", "浦发银行");
		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		View root = app.main.getWindow().getDecorView();
		assertTrue(StartedApp.waitFor(() -> hasText(find(root, HangQingSelfCodeTableContainer.class), "6.63")));
		// the header's titles 最新, 涨跌, 涨幅, 代码 over the row's scrolling cells
		List<String> cells = texts(find(root, HangQingSelfCodeTableContainer.class));
		assertTrue(cells.toString(), java.util.Collections.indexOfSubList(cells,
				java.util.Arrays.asList("6.63", "+0.04", "+0.61%", "600000")) >= 0);
	}

	@Test
	public void editPageDeletesSelfStock() throws Exception {
		app = new StartedApp().start();
		addSelfStock("600000", "浦发银行");
		addSelfStock("600519", "贵州茅台");
		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		View root = app.main.getWindow().getDecorView();
		assertTrue(StartedApp.waitFor(() -> hasText(find(root, HangQingSelfCodeTableContainer.class), "贵州茅台")));

		// the title bar's 编辑 button opens the editing page with the server's list
		findText(root, "编辑").performClick();
		assertTrue(StartedApp.waitFor(() -> find(root, SelfcodeSetting.class) != null
				&& hasText(find(root, SelfcodeSetting.class), "贵州茅台")));
		SelfcodeSetting setting = find(root, SelfcodeSetting.class);
		android.widget.ListView list = SelfcodeSetting.getListView(setting);
		int row = rowOf(list, "贵州茅台");
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		SelfcodeSetting.getButtonBar(setting).performClick();
		assertTrue(StartedApp.waitFor(() -> !AppContext.isInFavorites("600519")));

		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		assertTrue("the deleted stock is gone from the list", StartedApp.waitFor(() -> {
			HangQingSelfCodeTableContainer t = find(root, HangQingSelfCodeTableContainer.class);
			return t != null && t.isShown() && hasText(t, "浦发银行") && !hasText(t, "贵州茅台");
		}));
	}

	/** Added and removed self stocks stay so when the app restarts against the same server. */
	@Test
	public void selfStocksStayAfterARestart() throws Exception {
		app = new StartedApp().start();
		addSelfStock("600000", "浦发银行");
		addSelfStock("600519", "贵州茅台");
		// removed the way the stock page's 删自选 does
		AppContext.requestStockDetail(2205, -1, "600519");
		assertTrue(StartedApp.waitFor(() -> !AppContext.isInFavorites("600519")));

		app.start(); // the app again, the server kept running
		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		View root = app.main.getWindow().getDecorView();
		assertTrue("the self stocks of before the restart show", StartedApp.waitFor(() -> {
			HangQingSelfCodeTableContainer t = find(root, HangQingSelfCodeTableContainer.class);
			return hasText(t, "浦发银行") && hasText(t, "6.63") && !hasText(t, "贵州茅台");
		}));
		assertTrue(AppContext.isInFavorites("600000"));
	}

	/** The editing page's 添加 opens the self-stock search (2289); a searched code is added to the self stocks. */
	@Test
	public void editPageAddOpensTheSearchThatAddsTheStock() throws Exception {
		app = new StartedApp().start();
		addSelfStock("600000", "浦发银行");
		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		View root = app.main.getWindow().getDecorView();
		assertTrue(StartedApp.waitFor(() -> findText(root, "编辑") != null));
		findText(root, "编辑").performClick();
		assertTrue(StartedApp.waitFor(() -> find(root, SelfcodeSetting.class) != null && findText(root, "添加") != null));
		// the title bar's 添加: its listener sits on the layout around the text
		View add = findText(root, "添加");
		while (!add.hasOnClickListeners()) {
			add = (View) add.getParent();
		}
		add.performClick();
		com.evtanix.android.component.StockSearch[] search = new com.evtanix.android.component.StockSearch[1];
		assertTrue("the search page shows", StartedApp.waitFor(() -> {
			search[0] = find(root, com.evtanix.android.component.StockSearch.class);
			return search[0] != null;
		}));
		android.widget.AutoCompleteTextView input = (android.widget.AutoCompleteTextView) search[0]
				.findViewById(com.evtanix.plat.android.YintaiSecurity.R.id.stock_search_autocomplete);
		input.setText("600519");
		search[0].onImeAction(-101);
		assertTrue("600519 is a self stock", StartedApp.waitFor(() -> AppContext.isInFavorites("600519")));
	}

	/**
	 * The self-stock search's history: a row shown first for a stock not among the self stocks, then reused for a
	 * self stock, shows the added icon, whose tap adds nothing.
	 */
	@Test
	public void searchHistoryRowReusedForASelfStockAddsNothing() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2289));
		View root = app.main.getWindow().getDecorView();
		com.evtanix.android.component.StockSearch[] search = new com.evtanix.android.component.StockSearch[1];
		assertTrue("the search page shows", StartedApp.waitFor(() -> (search[0] = find(root,
				com.evtanix.android.component.StockSearch.class)) != null));
		android.widget.AutoCompleteTextView input = com.evtanix.android.component.StockSearch.getSearchInput(search[0]);
		for (String code : new String[] { "600000", "600519" }) {
			input.setText(code);
			assertTrue(code + " is suggested", StartedApp.waitFor(() -> code.equals(
					((com.evtanix.optimize.StockListAdapter) input.getAdapter()).getCode(0))));
			search[0].onImeAction(-101);
			assertTrue(code + " is a self stock", StartedApp.waitFor(() -> AppContext.isInFavorites(code)));
		}
		// 600000 removed the way the stock page's 删自选 does
		AppContext.requestStockDetail(2205, -1, "600000");
		assertTrue(StartedApp.waitFor(() -> !AppContext.isInFavorites("600000")));
		ListView history = com.evtanix.android.component.StockSearch.getHistoryList(search[0]);
		android.widget.ListAdapter rows = history.getAdapter();
		assertEquals("newest first", "600519", ((TextView) rows.getView(0, null, history)
				.findViewById(com.evtanix.plat.android.YintaiSecurity.R.id.search_log_list_item0)).getText().toString());
		View row = rows.getView(1, null, history); // 600000, with the add icon
		rows.getView(0, row, history); // the row reused for 600519
		row.findViewById(com.evtanix.plat.android.YintaiSecurity.R.id.is_self_code).performClick();
		StartedApp.idle(1500);
		assertFalse("600000 is not added", AppContext.isInFavorites("600000"));
	}

	/** A tap on a header column sorts the rows by it on the server, descending first, then ascending. */
	@Test
	public void headerTapSortsTheSelfStocks() throws Exception {
		View root = openTable("600519", "贵州茅台", "000001", "平安银行", "600000", "浦发银行");
		findText(root, "涨幅").performClick();
		// 涨幅: 浦发银行 +0.61%, 贵州茅台 +0.18%, 平安银行 -0.22%
		assertTrue(StartedApp.waitFor(() -> names(root).equals(java.util.Arrays.asList("浦发银行", "贵州茅台", "平安银行"))));
		findText(root, "涨幅").performClick();
		assertTrue(StartedApp.waitFor(() -> names(root).equals(java.util.Arrays.asList("平安银行", "贵州茅台", "浦发银行"))));
	}

	/** A row opens the stock page of its stock. */
	@Test
	public void rowOpensItsStock() throws Exception {
		View root = openTable("600000", "浦发银行", "000001", "平安银行");
		android.widget.ListView list = find(root, HangQingSelfCodeTableContainer.class).getListView();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue("平安银行's page shows its price", StartedApp.waitFor(() -> find(root, HangQingSelfCodeTableContainer.class) == null
				&& findText(root, "删自选") != null && findText(root, "9.18") != null));
	}

	/** A sideways drag on the rows scrolls the columns after the name, the header's with them; the name stays. */
	@Test
	public void sidewaysDragScrollsTheColumns() throws Exception {
		View root = openTable("600000", "浦发银行", "000001", "平安银行");
		ColumnDragableListView list = find(root, HangQingSelfCodeTableContainer.class).getListView();
		DragableListViewItem row = (DragableListViewItem) list.getChildAt(0);
		assertTrue("the columns overflow the screen", row.totalToScroll() > 0);
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 100, y, 0));
		int scrolled = row.getScrollableView().getScrollX();
		assertTrue("the row's columns scrolled: " + scrolled, scrolled > 0);
		assertEquals(scrolled, ((DragableListViewItem) list.getChildAt(1)).getScrollableView().getScrollX());
		assertEquals(scrolled, find(root, DragableListViewItemExt.class).getScrollableView().getScrollX());
		assertEquals("the name stays", 0, row.getScrollX());
	}

	/** A long press on a row shows the table's menu; 删除自选股 removes that row's stock. */
	@Test
	public void longPressMenuRemovesTheSelfStock() throws Exception {
		View root = openTable("600000", "浦发银行", "000001", "平安银行");
		ColumnDragableListView list = find(root, HangQingSelfCodeTableContainer.class).getListView();
		View row = list.getChildAt(1);
		// an earlier test's sort may hold (the sort state is static): the row's stock by its name
		String name = names(root).get(1), code = name.equals("平安银行") ? "000001" : "600000";
		ListPopupWindow menu = app.longPress(list, row);
		assertTrue("the long-press menu shows", menu != null && menu.isShowing());
		ListView items = menu.getListView();
		int remove = items.getHeaderViewsCount(); // the header shows the stock's name
		assertEquals("删除自选股", items.getAdapter().getItem(remove).toString());
		items.performItemClick(null, remove, items.getAdapter().getItemId(remove));
		assertTrue(name + " leaves the self stocks", StartedApp.waitFor(() -> !AppContext.isInFavorites(code)));
		assertTrue("the other row's stock stays", AppContext.isInFavorites(code.equals("000001") ? "600000" : "000001"));
		assertTrue(name + " leaves the table", StartedApp.waitFor(() -> names(root).size() == 1 && !names(root).contains(name)));
	}

	/** Starts the app, adds the stocks (code, name pairs) and opens the self-stock table once it lists them. */
	private View openTable(String... stocks) throws Exception {
		app = new StartedApp().start();
		for (int i = 0; i < stocks.length; i += 2) {
			addSelfStock(stocks[i], stocks[i + 1]);
		}
		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		View root = app.main.getWindow().getDecorView();
		assertTrue(StartedApp.waitFor(() -> names(root).size() == stocks.length / 2));
		return root;
	}

	/** The names of the table's rows, top down. */
	private static List<String> names(View root) {
		List<String> out = new ArrayList<>();
		HangQingSelfCodeTableContainer t = find(root, HangQingSelfCodeTableContainer.class);
		ViewGroup list = t == null ? null : t.getListView();
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			List<String> row = texts(list.getChildAt(i));
			if (!row.isEmpty()) {
				out.add(row.get(0));
			}
		}
		return out;
	}

	private static int rowOf(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (hasText(list.getChildAt(i), text)) {
				return i;
			}
		}
		return -1;
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof TextView && v.isShown()) {
			out.add(String.valueOf(((TextView) v).getText()));
		}
		// table rows draw their cells themselves
		if (v instanceof HangQingTableItem && v.isShown() && ((HangQingTableItem) v).getTexts() != null) {
			out.addAll(java.util.Arrays.asList(((HangQingTableItem) v).getTexts()));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	static boolean hasText(View v, String text) {
		return v != null && texts(v).contains(text);
	}

	public static View findText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.isShown()) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T f = find(g.getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
