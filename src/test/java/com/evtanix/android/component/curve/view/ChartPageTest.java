package com.evtanix.android.component.curve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ChartContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.IdMappingRegistry;
import com.evtanix.optimize.KlineUnit;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TrendChartUnit;
import com.evtanix.plat.android.StartedApp;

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
	public void stop() {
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

	static KlineUnit klineUnit(KlinePage page) {
		for (Object item : page.KLINE_ROOT_VIEW.getChildren()) {
			if (item instanceof KlineUnit) {
				return (KlineUnit) item;
			}
		}
		return null;
	}

	/** Opens the K-line page (2216) for a stock from the 行情 tab and waits for its K-lines. */
	private KlinePage openKline(String name, String code) throws Exception {
		app = new StartedApp().start();
		View root = app.main.getWindow().getDecorView();
		// the 行情 tab, where the stock pages open
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
		RequestMessage request = new RequestMessage(1, 2216);
		request.setParam(new RuntimeParam(1, new ClickHandler(name, code)));
		AppContext.dispatchEvent(request);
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
		app = new StartedApp().start();
		View root = app.main.getWindow().getDecorView();
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
		RequestMessage request = new RequestMessage(1, 2214);
		request.setParam(new RuntimeParam(1, new ClickHandler("浦发银行", "600000")));
		AppContext.dispatchEvent(request);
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
	}

	@Test
	public void klinePageShowsDailyKlinesOf000001() throws Exception {
		KlinePage page = openKline("平安银行", "000001");
		assertKlines(page, 5, 9.18, 9.20);
	}
}
