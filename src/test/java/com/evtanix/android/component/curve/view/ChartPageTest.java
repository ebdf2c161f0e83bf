package com.evtanix.android.component.curve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ChartContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.KlineUnit;
import com.evtanix.optimize.LayoutItem;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.StartedApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
	}

	private <T extends View> T open(int pageId, String name, String code, Class<T> type) {
		RequestMessage request = new RequestMessage(1, pageId);
		request.setParam(new RuntimeParam(1, new ClickHandler(name, code)));
		AppContext.dispatchEvent(request);
		return null;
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

	static void dump(View v, String ind) {
		System.out.println(ind + v.getClass().getName() + " " + v.getVisibility());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), ind + "  ");
			}
		}
	}

	static KlineUnit klineUnit(KlinePage page) {
		for (Object item : page.KLINE_ROOT_VIEW.getChildren()) {
			if (item instanceof KlineUnit) {
				return (KlineUnit) item;
			}
		}
		return null;
	}

	@Test
	public void klinePageDrawsStockKlines() throws Exception {
		ShadowLog.stream = System.out;
		app = new StartedApp().start();
		app.server.setVerbose(true);
		com.evtanix.optimize.Logger.debugEnabled = true;
		View root = app.main.getWindow().getDecorView();
		// the 行情 tab, where the stock pages open
		AppContext.dispatchEvent(new RequestMessage(1, 2214));
		StartedApp.idle(500);
		open(2216, "浦发银行", "600000", KlinePage.class);
		StartedApp.waitFor(() -> find(root, KlinePage.class) != null);
		dump(root, "");
		assertTrue("the K-line page shows", StartedApp.waitFor(() -> find(root, KlinePage.class) != null));
		KlinePage page = find(root, KlinePage.class);
		KlineUnit unit = klineUnit(page);
		assertNotNull(unit);
		assertTrue("the K-line reply arrives", StartedApp.waitFor(() -> unit.getChartContext() != null));
		ChartContext ctx = unit.getChartContext();
		System.out.println("count=" + ctx.getDataCount() + " new=" + page.getCurrentNewPrice());
	}
}
