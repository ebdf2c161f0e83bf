package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * More quote pages: the HK stock table (2276) lists the stand-in's HK stocks (stubs/server-data/stocks.txt,
 * market HK) with price and change %; the stock search (2299) opens the stock page of a typed code.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesMoreTest {
	private StartedApp app;

	@Before
	public void start() throws Exception {
		app = new StartedApp().start();
	}

	@After
	public void stop() throws Exception {
		// a toast left up would be taken down in the next test's windows
		com.evtanix.optimize.CustomToast.dismissCurrent();
		StartedApp.idle(100);
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void hongKongTableListsTheHkStocks() throws Exception {
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
		AppContext.dispatchEvent(new RequestMessage(1, 2276));
		HongKongStockTable[] table = new HongKongStockTable[1];
		assertTrue("the HK table lists 腾讯控股 and 中国移动", StartedApp.waitFor(() -> {
			layout();
			table[0] = find(root(), HongKongStockTable.class);
			return table[0] != null && table[0].getChildCount() >= 2
					&& "中国移动".equals(text(table[0].getChildAt(1), R.id.view_simple_table_item_name));
		}));
		View tencent = table[0].getChildAt(0);
		assertEquals("腾讯控股", text(tencent, R.id.view_simple_table_item_name));
		assertEquals("292.60", text(tencent, R.id.view_simple_table_item_price));
		// (292.60 - 288.00) / 288.00 = +1.60%
		assertEquals("+1.60%", text(tencent, R.id.view_simple_table_item_sign0)
				+ text(tencent, R.id.view_simple_table_item_switch0));
		View mobile = table[0].getChildAt(1);
		assertEquals("69.40", text(mobile, R.id.view_simple_table_item_price));
		assertEquals("-1.00%", text(mobile, R.id.view_simple_table_item_sign0)
				+ text(mobile, R.id.view_simple_table_item_switch0));
	}

	@Test
	public void selfStockDdeTableListsTheSelfStocks() throws Exception {
		// two self stocks added the way the stock page's add button does
		AppContext.requestStockAlias(2205, -1, "600000", "浦发银行");
		assertTrue(StartedApp.waitFor(() -> AppContext.isInFavorites("600000")));
		AppContext.requestStockAlias(2205, -1, "000001", "平安银行");
		assertTrue(StartedApp.waitFor(() -> AppContext.isInFavorites("000001")));
		AppContext.dispatchEvent(new RequestMessage(1, 2201));
		StartedApp.idle(300);
		AppContext.dispatchEvent(new RequestMessage(1, 2246));
		SelfcodeDDETable[] table = new SelfcodeDDETable[1];
		assertTrue("the DDE table lists the self stocks in their order", StartedApp.waitFor(() -> {
			layout();
			table[0] = find(root(), SelfcodeDDETable.class);
			return table[0] != null && table[0].getChildCount() >= 2
					&& "平安银行".equals(text(table[0].getChildAt(1), R.id.view_simple_table_item_name));
		}));
		assertEquals("浦发银行", text(table[0].getChildAt(0), R.id.view_simple_table_item_name));
		assertEquals("6.63", text(table[0].getChildAt(0), R.id.view_simple_table_item_price));
	}

	@Test
	public void searchingACodeOpensItsStockPage() throws Exception {
		search("600000", "6.63");
	}

	/** Pinyin letters and a part of the name pick the first suggestion from the app's stock table. */
	@Test
	public void searchingPinyinOrNameOpensTheSuggestedStock() throws Exception {
		search("GZMT", "1683.00");
		search("平安", "9.18");
	}

	/** A code the server does not know opens the stock page, which shows the server's notice. */
	@Test
	public void searchingAnUnknownCodeShowsTheNotice() throws Exception {
		search("999999", null);
		org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(
				app.main.getSystemService(android.content.Context.WINDOW_SERVICE));
		assertTrue("股票代码不存在 shows", StartedApp.waitFor(() -> windows.getViews().stream()
				.anyMatch(v -> v.findViewById(R.id.message) instanceof TextView
						&& "股票代码不存在".equals(text(v, R.id.message)))));
		assertEquals("--", text(find(root(), StockHeadline.class), R.id.col_0));
	}

	/** Types the text in the first page's search box, taps search, waits for the headline's price. */
	private void search(String typed, String price) throws Exception {
		// the 行情 tab once, then back on the first page its top bar's search box
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
		AppContext.dispatchEvent(new RequestMessage(1, 2790));
		StartedApp.idle(300);
		View box = app.main.findViewById(R.id.viewsearch_layout);
		assertTrue("the first page shows its search box", StartedApp.waitFor(() -> box != null && box.isShown()));
		box.performClick();
		StockSearch[] search = new StockSearch[1];
		assertTrue("the search page shows", StartedApp.waitFor(() -> {
			layout();
			search[0] = find(root(), StockSearch.class);
			return search[0] != null;
		}));
		AutoCompleteTextView input = (AutoCompleteTextView) search[0].findViewById(R.id.stock_search_autocomplete);
		input.setText(typed);
		// Android's Filter hands the adapter the typed text as a String (Robolectric's, the Editable)
		((android.widget.Filterable) input.getAdapter()).getFilter().filter(typed);
		// the suggestions come with the stand-in's answer (a cursor, empty for an unknown code)
		assertTrue("the search is answered", StartedApp.waitFor(() -> ((android.widget.CursorAdapter) input.getAdapter()).getCursor() != null));
		// the search key of the page's keyboard
		search[0].onImeAction(-101);
		StockHeadline[] headline = new StockHeadline[1];
		assertTrue("the stock page shows " + typed + "'s price " + price, StartedApp.waitFor(() -> {
			layout();
			headline[0] = find(root(), StockHeadline.class);
			return headline[0] != null && (price == null || price.equals(text(headline[0], R.id.col_0)));
		}));
	}

	@Test
	public void myIndicatorsDeletesTheCheckedIndicator() throws Exception {
		hideFirstIndicator();
	}

	/** In 我的指标 (2305) checks the first shown indicator and taps 删除; returns its key. */
	private String hideFirstIndicator() throws Exception {
		// the indicator list's 编辑 button (ParamSettingClickListener) opens 我的指标
		AppContext.dispatchEvent(new RequestMessage(1, 2305));
		MyTechSetting[] page = new MyTechSetting[1];
		assertTrue("我的指标 lists the shown indicators", StartedApp.waitFor(() -> {
			layout();
			page[0] = find(root(), MyTechSetting.class);
			return page[0] != null && MyTechSetting.getListView(page[0]).getChildCount() > 1;
		}));
		android.widget.ListView list = MyTechSetting.getListView(page[0]);
		int before = list.getAdapter().getCount();
		String first = text(list.getChildAt(0), R.id.title);
		String firstKey = text(list.getChildAt(0), R.id.content);
		assertTrue("shown " + firstKey, com.evtanix.optimize.TechDataManager.hasTech(
				com.evtanix.optimize.TechDataManager.getInstance().getShowList(), firstKey));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// the title bar's 删除
		View delete = titleButton(root(), "删除");
		assertTrue("the title bar shows 删除", delete != null);
		delete.performClick();
		assertEquals(before - 1, list.getAdapter().getCount());
		assertTrue(first + " is no longer shown", !com.evtanix.optimize.TechDataManager.hasTech(
				com.evtanix.optimize.TechDataManager.getInstance().getShowList(), firstKey));
		assertTrue(first + " can be added again", com.evtanix.optimize.TechDataManager.hasTech(
				com.evtanix.optimize.TechDataManager.getInstance().getHideList(), firstKey));
		StartedApp.idle(300);
		return firstKey;
	}

	@Test
	public void addIndicatorMovesItToTheShownIndicators() throws Exception {
		String hidden = hideFirstIndicator();
		// the indicator list's add item (ParamSetting, menu param_setting_add_param) opens 添加指标
		AppContext.dispatchEvent(new RequestMessage(1, 1725));
		AddTech[] page = new AddTech[1];
		android.widget.ListView[] list = new android.widget.ListView[1];
		assertTrue("添加指标 lists the indicators not shown", StartedApp.waitFor(() -> {
			layout();
			page[0] = find(root(), AddTech.class);
			list[0] = page[0] == null ? null : (android.widget.ListView) page[0].findViewById(R.id.hide_list);
			return list[0] != null && list[0].getChildCount() > 0;
		}));
		int before = list[0].getAdapter().getCount();
		String key = (String) AddTech.getDisplayNames(page[0]).get(0);
		assertEquals("the indicator just hidden comes first", hidden, key);
		assertTrue(key + " is not shown yet", !com.evtanix.optimize.TechDataManager.hasTech(
				com.evtanix.optimize.TechDataManager.getInstance().getShowList(), key));
		list[0].getChildAt(0).findViewById(R.id.add_button).performClick();
		layout();
		assertEquals("the added indicator leaves the list", before - 1, list[0].getAdapter().getCount());
		// leaving the page saves the choice
		AppContext.dispatchEvent(new com.evtanix.optimize.UiEvent(1));
		assertTrue(key + " is shown now", StartedApp.waitFor(() -> com.evtanix.optimize.TechDataManager.hasTech(
				com.evtanix.optimize.TechDataManager.getInstance().getShowList(), key)));
	}

	/** The clickable part of a title bar text button (ViewFactory.createLeftTitleBar) showing text. */
	private static View titleButton(View v, String text) {
		if (v instanceof TitleBarTextView) {
			TextView t = (TextView) v.findViewById(R.id.titlebar_leftview_text);
			if (t != null && text.equals(t.getText().toString()) && v.isShown()) {
				return v.findViewById(R.id.titlebar_left_layout);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View b = titleButton(g.getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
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

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static <T extends View> T find(View v, Class<T> type) {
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
