package com.evtanix.android.component.curve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.IndexSetting;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ChartContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.IdMappingRegistry;
import com.evtanix.optimize.KlineUnit;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TechUnit;
import com.evtanix.optimize.TrendChartUnit;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stock chart pages opened for a stock the way the app opens them (a page request carrying
 * the stock): they receive the stand-in's curve for that stock.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartPageTest {
	private StartedApp app;

	@After
	public void stop() throws Exception {
		// a toast left up would be taken down in the next test's windows
		com.evtanix.optimize.CustomToast.dismissCurrent();
		StartedApp.idle(100);
		if (app != null) {
			app.stop();
		}
		// process-wide package id -> request mapping: a real start is a new process, here the next
		// test's app reuses the same package ids
		IdMappingRegistry.getInstance().clear();
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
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

	public static KlineUnit klineUnit(KlinePage page) {
		for (Object item : page.KLINE_ROOT_VIEW.getChildren()) {
			if (item instanceof KlineUnit) {
				return (KlineUnit) item;
			}
		}
		return null;
	}

	/** The K-line page's sub-chart: the last indicator unit of its root. */
	static TechUnit techUnit(KlinePage page) {
		TechUnit tech = null;
		for (Object item : page.KLINE_ROOT_VIEW.getChildren()) {
			tech = item instanceof TechUnit ? (TechUnit) item : tech;
		}
		return tech;
	}

	/** Starts the app and opens the page for a stock from the 行情 tab; returns the window's root. */
	private View openStock(int pageId, String name, String code) throws Exception {
		app = new StartedApp().start();
		// the 行情 tab, where the stock pages open
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
		RequestMessage request = new RequestMessage(1, pageId);
		request.setParam(new RuntimeParam(1, new ClickHandler(name, code)));
		AppContext.dispatchEvent(request);
		return app.main.getWindow().getDecorView();
	}

	/** Opens the K-line page (2216) for a stock from the 行情 tab and waits for its K-lines. */
	private KlinePage openKline(String name, String code) throws Exception {
		View root = openStock(2216, name, code);
		assertTrue("the K-line page shows", StartedApp.waitFor(() -> find(root, KlinePage.class) != null));
		KlinePage page = find(root, KlinePage.class);
		assertTrue("the K-line reply reaches the chart",
				StartedApp.waitFor(() -> klineUnit(page).getChartContext() != null));
		return page;
	}

	private static void assertKlines(KlinePage page, int bars, double last, double prevClose) {
		ChartContext ctx = klineUnit(page).getChartContext();
		assertEquals("one point per K-line of the stand-in", bars, ctx.getDataCount());
		assertEquals("latest price = last close", last, page.getCurrentNewPrice(), 1e-9);
		assertEquals("previous close", prevClose, page.getZSPrice(), 1e-9);
	}

	@Test
	public void klinePageShowsDailyKlinesOf600000() throws Exception {
		KlinePage page = openKline("浦发银行", "600000");
		assertKlines(page, 5, 6.63, 6.59);
		// MA5 (series 71010) of the stand-in: the mean of the five closes
		double[] ma5 = klineUnit(page).getChartContext().getIndexData(71010).getValues();
		assertEquals((6.58 + 6.56 + 6.60 + 6.59 + 6.63) / 5, ma5[4], 1e-6);
		// the price axis, high 6.65 to low 6.53 over five lines, labelled with the price's two decimals
		assertEquals("[6.65, 6.62, 6.59, 6.56, 6.53]", axisLabels(klineUnit(page).getCurveGraph()));
		// the price axis is the strip left of the candles: it has room on the screen
		assertTrue(klineUnit(page).getCurveGraph().getLeftAxisView().getWidth() > 0);
	}

	/**
	 * A finger on the K-line moves the cursor through the whole chart: the volume values under it
	 * are those of the candle touched; a tap on the volume chart takes the cursor away.
	 */
	@Test
	public void crosshairShowsTheTouchedCandlesVolume() throws Exception {
		KlinePage page = openKline("浦发银行", "600000");
		TechUnit volume = techUnit(page);
		layOut();
		com.evtanix.optimize.CurveGraph graph = klineUnit(page).getCurveGraph();
		touch(page, android.view.MotionEvent.ACTION_DOWN, graph.left + 2, graph.top + graph.getHeight() / 2);
		assertEquals("first candle", 0, klineUnit(page).getCursorIndex());
		// 20231229's volume 35120000 shares: its MA5 is itself
		assertEquals("M5:3512.00万", valueRow(volume));
		touch(page, android.view.MotionEvent.ACTION_DOWN, 200, volume.getCurveGraph().top + 50);
		touch(page, android.view.MotionEvent.ACTION_UP, 200, volume.getCurveGraph().top + 50);
		assertEquals(-1, klineUnit(page).getCursorIndex());
		assertEquals("the last candle's again", "M5:2810.17万", valueRow(volume));
	}

	/** The volume bars take the colour of the close's rise or fall against the day before (RED up, GREEN down). */
	@Test
	public void volumeBarsFollowTheClose() throws Exception {
		KlinePage page = openKline("浦发银行", "600000");
		layOut();
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
		techUnit(page).drawChildren(0, 0, canvas);
		org.robolectric.shadows.ShadowCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
		java.util.List<String> bars = new java.util.ArrayList<>(); // one rectangle a bar, oldest first
		for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
			bars.add(drawn.getDrawnRect(i).paint.getColor() == com.evtanix.optimize.ThemeManager.getCurveColor2("RED") ? "RED" : "GREEN");
		}
		// closes 6.58 6.56 6.60 6.59 6.63 of the stand-in; the volume rose on 20240102, fell on 20240103 and today
		assertEquals("[RED, GREEN, RED, GREEN, RED]", bars.toString());
	}

	/** The zoom bar over the K-lines: 放大 shows fewer, wider candles a screen, 缩小 more. */
	@Test
	public void zoomBarZoomsTheKlines() throws Exception {
		KlinePage page = openKline("浦发银行", "600000");
		layOut();
		int points = klineUnit(page).getPointCount();
		com.evtanix.optimize.CurveZoomToolBar bar = null;
		for (Object item : klineUnit(page).getChildren()) {
			for (Object child : item instanceof com.evtanix.optimize.LayoutGroup
					? ((com.evtanix.optimize.LayoutGroup) item).getChildren() : java.util.Collections.emptyList()) {
				bar = child instanceof com.evtanix.optimize.CurveZoomToolBar ? (com.evtanix.optimize.CurveZoomToolBar) child : bar;
			}
		}
		for (int button : new int[] { 1, 2, 2 }) { // its buttons: fold, 放大, 缩小, 左移, 右移
			// the bar places its buttons as it is drawn
			page.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
			com.evtanix.optimize.LayoutItem b = (com.evtanix.optimize.LayoutItem) bar.getChildren().get(button);
			touch(page, android.view.MotionEvent.ACTION_DOWN, b.left + 3, b.top + 3);
			touch(page, android.view.MotionEvent.ACTION_UP, b.left + 3, b.top + 3);
			int before = points;
			points = klineUnit(page).getPointCount();
			assertTrue(before + " -> " + points, button == 1 ? points < before : points > before);
		}
	}

	private void layOut() throws Exception {
		View root = app.main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		StartedApp.idle(200);
	}

	private static void touch(View page, int action, float x, float y) throws Exception {
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, x, y, 0);
		page.dispatchTouchEvent(e);
		e.recycle();
		StartedApp.idle(100);
	}

	/** The first item of a chart unit's value row (title and value). */
	private static String valueRow(com.evtanix.optimize.ChartHost unit) {
		com.evtanix.optimize.CurveQuery q = (com.evtanix.optimize.CurveQuery) unit.floater.getItems().get(0);
		return q.getStockCode() + q.getMarketCode();
	}

	/** The texts the graph's left (price) axis draws, top to bottom. */
	static String axisLabels(com.evtanix.optimize.CurveGraph graph) {
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
		canvas.save(); // the axis restores the canvas before it draws
		graph.getLeftAxisView().draw(canvas);
		org.robolectric.shadows.ShadowCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			texts.add(drawn.getDrawnTextEvent(i).text);
		}
		return texts.toString();
	}

	static TrendChartUnit trendUnit(FenshiVerticalPage page) {
		for (Object item : page.KLINE_ROOT_VIEW.getChildren()) {
			if (item instanceof TrendChartUnit) {
				return (TrendChartUnit) item;
			}
		}
		return null;
	}

	/** The time-sharing page (2214) for 600000, opened from the 行情 tab: today's minutes of the stand-in. */
	@Test
	public void fenshiPageShowsTodaysMinutesOf600000() throws Exception {
		View root = openStock(2214, "浦发银行", "600000");
		assertTrue("the time-sharing page shows", StartedApp.waitFor(() -> find(root, FenshiVerticalPage.class) != null));
		FenshiVerticalPage page = find(root, FenshiVerticalPage.class);
		TrendChartUnit trend = trendUnit(page);
		assertTrue("the time-sharing reply reaches the chart", StartedApp.waitFor(() -> trend.getChartContext() != null));
		ChartContext ctx = trend.getChartContext();
		// one point a minute from 09:30 to the last tick (14:57): 09:30-11:30 is 121, 13:01-14:57 is 117
		assertEquals(121 + 117, ctx.getDataCount());
		// price series (field 10): the last tick's price
		double[] price = ctx.getIndexData(10).getValues();
		assertEquals(6.63, price[price.length - 1], 1e-9);
		// its price axis: high, middle and low of the day's prices, two decimals
		assertEquals("[6.65, 6.63, 6.60]", axisLabels(trend.getCurveGraph()));
	}

	/** The stock page (2205) opens in the stock page queue: its 分时 tab shows the stock's time-sharing chart. */
	@Test
	public void stockPagesFenshiTabShowsTheStocksMinutes() throws Exception {
		View root = openStock(2205, "平安银行", "000001");
		assertTrue("the stock page shows", StartedApp.waitFor(() -> find(root, com.evtanix.android.component.StockHeadline.class) != null));
		ViewGroup tabs = find(root, com.evtanix.android.component.SimplePageQueueNaviBar.class);
		assertEquals("分时", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		assertTrue("000001's minutes reach the chart", StartedApp.waitFor(() -> {
			FenshiVerticalPage page = find(root, FenshiVerticalPage.class);
			ChartContext ctx = page == null ? null : trendUnit(page).getChartContext();
			return ctx != null && ctx.getIndexData(10).getValues()[ctx.getDataCount() - 1] == 9.18;
		}));
	}

	/** A tap on the sub-chart's indicator name switches it to MACD, whose value row names its lines. */
	@Test
	public void macdValueRowNamesItsLines() throws Exception {
		KlinePage page = openKline("浦发银行", "600000");
		TechUnit tech = techUnit(page);
		layOut();
		page.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
		com.evtanix.optimize.LayoutItem name = null; // the indicator button (index 3) of the sub-chart's top row
		for (Object item : tech.getChildren()) {
			name = item instanceof com.evtanix.optimize.LayoutGroup ? (com.evtanix.optimize.LayoutItem) ((com.evtanix.optimize.LayoutGroup) item).getChildren().get(0) : name;
		}
		touch(page, android.view.MotionEvent.ACTION_DOWN, name.left + 3, name.top + 3);
		touch(page, android.view.MotionEvent.ACTION_UP, name.left + 3, name.top + 3);
		TechUnit macd = tech;
		assertTrue("MACD's values arrive", StartedApp.waitFor(() -> macd.getTechId() == 7103 && macd.getChartContext() != null
				&& !macd.floater.getItems().isEmpty()));
		assertTrue(valueRow(macd), valueRow(macd).startsWith("DIF_S"));
	}

	/**
	 * 指标参数 (1723) for MACD, opened from the indicator list's third row: a value out of its
	 * range is put back to the range's end, an empty one is refused with the page's message, a valid
	 * one is kept when the page is left.
	 */
	@Test
	public void indicatorParameterIsCheckedAndKept() throws Exception {
		app = new StartedApp().start();
		View root = app.main.getWindow().getDecorView();
		android.widget.EditText[] difS = new android.widget.EditText[1];
		openMacdSetting(root, difS, "12");
		difS[0].setText("50"); // DIF_S runs 5..40: the row puts back its highest value
		assertEquals("40", difS[0].getText().toString());
		difS[0].setText("");
		// the user leaves the empty box
		difS[0].getOnFocusChangeListener().onFocusChange(difS[0], false);
		org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(
				app.main.getSystemService(android.content.Context.WINDOW_SERVICE));
		assertTrue("参数不能为空 shows", StartedApp.waitFor(() -> windows.getViews().stream().anyMatch(v -> v.findViewById(R.id.message) != null
				&& "参数不能为空".equals(((android.widget.TextView) v.findViewById(R.id.message)).getText().toString()))));
		difS[0].setText("10");
		AppContext.dispatchEvent(new com.evtanix.optimize.UiEvent(1)); // back: the page keeps the values
		StartedApp.idle(300);
		openMacdSetting(root, difS, "10");
	}

	/**
	 * 指标参数 (1723) for MACD: DIF_L (10~100) takes 35 typed a digit at a time (its first digit 3 is left as typed),
	 * and a pasted number too long for the box's reading is let be.
	 */
	@Test
	public void indicatorParameterTakesTypedDigits() throws Exception {
		app = new StartedApp().start();
		View root = app.main.getWindow().getDecorView();
		android.widget.EditText[] difS = new android.widget.EditText[1];
		openMacdSetting(root, difS, null);
		android.widget.EditText difL = (android.widget.EditText) ((View) IndexSetting.getParamItems(
				find(root, IndexSetting.class)).get(1)).findViewById(R.id.index_param_edit);
		assertEquals("26", difL.getText().toString());
		difL.setText("");
		difL.append("3");
		assertEquals("3", difL.getText().toString());
		difL.append("5");
		assertEquals("35", difL.getText().toString());
		difL.setText("12345678901");
		assertEquals("12345678901", difL.getText().toString());
		difL.setText("26");
	}

	/**
	 * A period edited in 指标参数 (1723), opened over the stock page's K线 tab, names the K-line's average by it
	 * once the indicator list is left; back from the list returns to the stock's K-line.
	 */
	@Test
	public void anEditedPeriodRenamesTheVolumeAverage() throws Exception {
		View root = openStock(2205, "浦发银行", "600000");
		ViewGroup tabs = find(root, com.evtanix.android.component.SimplePageQueueNaviBar.class);
		assertTrue("the stock page shows", StartedApp.waitFor(() -> tabs != null && tabs.isShown()));
		assertEquals("K线", ((android.widget.TextView) tabs.getChildAt(2)).getText().toString());
		tabs.getChildAt(2).performClick();
		assertTrue("the K-line tab shows", StartedApp.waitFor(() -> find(root, KlinePage.class) != null
				&& find(root, KlinePage.class).isShown() && klineUnit(find(root, KlinePage.class)).getChartContext() != null));
		KlinePage page = find(root, KlinePage.class);
		TechUnit volume = techUnit(page);
		AppContext.dispatchEvent(new RequestMessage(1, 1724, false));
		assertTrue("the indicator list shows", StartedApp.waitFor(() -> {
			com.evtanix.android.component.ParamSetting list = find(root, com.evtanix.android.component.ParamSetting.class);
			return list != null && com.evtanix.android.component.ParamSetting.getParamList(list).getAdapter() != null;
		}));
		com.evtanix.android.component.ParamSetting.getParamList(find(root, com.evtanix.android.component.ParamSetting.class))
				.performItemClick(null, 1, 0); // KLINE, VOL, MACD ...
		android.widget.EditText[] period = new android.widget.EditText[1];
		assertTrue("VOL's first period shows 5", StartedApp.waitFor(() -> {
			IndexSetting setting = find(root, IndexSetting.class);
			java.util.ArrayList rows = setting == null ? null : IndexSetting.getParamItems(setting);
			period[0] = rows == null || rows.isEmpty() ? null
					: (android.widget.EditText) ((View) rows.get(0)).findViewById(R.id.index_param_edit);
			return period[0] != null && "5".equals(period[0].getText().toString());
		}));
		period[0].setText("7");
		AppContext.dispatchEvent(new com.evtanix.optimize.UiEvent(1)); // back to the list
		StartedApp.idle(300);
		AppContext.dispatchEvent(new com.evtanix.optimize.UiEvent(1)); // back to the K-line
		TechUnit vol = volume;
		assertTrue(valueRow(vol), StartedApp.waitFor(() -> page.isShown() && tabs.getChildAt(2).isSelected()
				&& valueRow(vol).startsWith("M7:")));
	}

	private static void openMacdSetting(View root, android.widget.EditText[] difS, String shown) throws Exception {
		// the chart's 指标设置 (CurveButtonLayout) opens the indicator list; its third row is MACD
		AppContext.dispatchEvent(new RequestMessage(1, 1724, false));
		android.widget.ListView[] list = new android.widget.ListView[1];
		assertTrue("the indicator list shows", StartedApp.waitFor(() -> {
			com.evtanix.android.component.ParamSetting page = find(root, com.evtanix.android.component.ParamSetting.class);
			list[0] = page == null ? null : com.evtanix.android.component.ParamSetting.getParamList(page);
			return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 2;
		}));
		list[0].performItemClick(null, 2, 0); // KLINE, VOL, MACD ...
		assertTrue("MACD's DIF_S shows " + shown, StartedApp.waitFor(() -> {
			IndexSetting page = find(root, IndexSetting.class);
			java.util.ArrayList rows = page == null ? null : IndexSetting.getParamItems(page);
			difS[0] = rows == null || rows.size() != 3 ? null
					: (android.widget.EditText) ((View) rows.get(0)).findViewById(R.id.index_param_edit);
			return difS[0] != null && (shown == null || shown.equals(difS[0].getText().toString()));
		}));
	}

	/** Screenshots of 600000's K-line and time-sharing pages (target/chart-*.png) show the curves. */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void screenshotsShowTheCurves() throws Exception {
		KlinePage kline = openKline("浦发银行", "600000");
		assertCurveDrawn(kline, klineUnit(kline).getCurveGraph(), "kline");
		RequestMessage request = new RequestMessage(1, 2214);
		request.setParam(new RuntimeParam(1, new ClickHandler("浦发银行", "600000")));
		AppContext.dispatchEvent(request);
		View root = app.main.getWindow().getDecorView();
		assertTrue(StartedApp.waitFor(() -> find(root, FenshiVerticalPage.class) != null
				&& trendUnit(find(root, FenshiVerticalPage.class)).getChartContext() != null));
		FenshiVerticalPage fenshi = find(root, FenshiVerticalPage.class);
		assertCurveDrawn(fenshi, trendUnit(fenshi).getCurveGraph(), "fenshi");
	}

	/** Saves the screen and counts the pixels of the chart's graph area that stand out from its background. */
	private void assertCurveDrawn(View chart, com.evtanix.optimize.CurveGraph graph, String name) throws Exception {
		java.io.File png = new java.io.File("target/chart-" + name + ".png");
		app.screenshot(png);
		java.awt.image.BufferedImage shot = javax.imageio.ImageIO.read(png);
		int[] at = new int[2];
		chart.getLocationInWindow(at);
		int x0 = at[0] + graph.left, y0 = at[1] + graph.top;
		int bg = shot.getRGB(x0 + 1, y0 + 1), drawn = 0;
		for (int y = y0; y < Math.min(shot.getHeight(), y0 + graph.getHeight()); y++) {
			for (int x = x0; x < Math.min(shot.getWidth(), x0 + graph.getWidth()); x++) {
				int c = shot.getRGB(x, y); // grid lines differ little from the background, curves much
				drawn += Math.abs((c >> 16 & 255) - (bg >> 16 & 255)) + Math.abs((c >> 8 & 255) - (bg >> 8 & 255))
						+ Math.abs((c & 255) - (bg & 255)) > 96 ? 1 : 0;
			}
		}
		assertTrue(name + " curve pixels in " + png + ": " + drawn, drawn > 1000);
	}

	@Test
	public void klinePageShowsDailyKlinesOf000001() throws Exception {
		KlinePage page = openKline("平安银行", "000001");
		assertKlines(page, 5, 9.18, 9.20);
	}
}
