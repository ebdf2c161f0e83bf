package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.IndexSetting;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shell's navigation as a user meets it: the bottom tabs switch pages, and a request by frame
 * id (as the app's own code sends it) opens the page with its title; back returns.
 */
@RunWith(RobolectricTestRunner.class)
public class TabNavigationTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	private String title() {
		return ((TextView) app.main.findViewById(R.id.title_bar_middle)).getText().toString();
	}

	private boolean onTab(int index) {
		return ((ViewGroup) app.main.findViewById(R.id.tab_widget)).getChildAt(index).isSelected();
	}

	/** The first page's own top bar is in the page content. */
	private boolean firstPageShown() {
		View user = app.main.findViewById(R.id.navi_title_username);
		return user != null && user.isShown();
	}

	/** The bottom tab bar is shown, as high as a finger needs (tabbar_height). */
	private boolean tabBarShown() {
		View tabs = app.main.findViewById(R.id.tab_widget);
		return tabs.isShown() && tabs.getHeight() >= app.main.getResources().getDimensionPixelSize(R.dimen.tabbar_height);
	}

	/** Each tab's root, and both entries of the first page, show the tab bar. */
	@Test
	public void tappingEachBottomTabShowsItsPage() throws Exception {
		app = new StartedApp().start();
		ViewGroup tabs = (ViewGroup) app.main.findViewById(R.id.tab_widget);
		assertTrue(StartedApp.waitFor(() -> onTab(0) && firstPageShown() && tabBarShown()));
		String[] titles = { null, "自选股", "行情", "交易登录" };
		for (int i = 1; i < titles.length; i++) {
			tabs.getChildAt(i).performClick();
			final int tab = i;
			final String expected = titles[i];
			assertTrue(expected, StartedApp.waitFor(() -> onTab(tab) && expected.equals(title()) && !firstPageShown()
					&& tabBarShown()));
		}
		tabs.getChildAt(0).performClick();
		assertTrue(StartedApp.waitFor(() -> onTab(0) && firstPageShown() && tabBarShown()));
		((ViewGroup) app.main.findViewById(R.id.navi_bar)).getChildAt(0).performClick(); // 自选股
		assertTrue(StartedApp.waitFor(() -> "自选股".equals(title()) && tabBarShown()));
	}

	@Test
	public void requestByFrameIdOpensPageAndBackReturns() throws Exception {
		app = new StartedApp().start();
		((ViewGroup) app.main.findViewById(R.id.tab_widget)).getChildAt(1).performClick();
		assertTrue(StartedApp.waitFor(() -> onTab(1) && "自选股".equals(title())));

		AppContext.dispatchEvent(new RequestMessage(1, 2602));
		assertTrue(StartedApp.waitFor(() -> onTab(3) && "交易登录".equals(title())));
		app.main.onBackPressed();
		assertTrue(StartedApp.waitFor(() -> onTab(1) && "自选股".equals(title())));
	}

	/** Back on the 行情 tab's root, entered from the first page, opens the first page (2790) again. */
	@Test
	public void backOnATabRootReturnsToTheFirstPage() throws Exception {
		app = new StartedApp().start();
		((ViewGroup) app.main.findViewById(R.id.tab_widget)).getChildAt(2).performClick();
		assertTrue(StartedApp.waitFor(() -> onTab(2) && "行情".equals(title()) && !firstPageShown()));
		app.main.onBackPressed();
		assertTrue(StartedApp.waitFor(() -> onTab(0) && firstPageShown()));
	}

	/** 买入 opened from the trading home (2607): the title bar's back returns to the trading menu. */
	@Test
	public void backFromATradingPageReturnsToTheTradingMenu() throws Exception {
		app = new StartedApp().start();
		com.evtanix.android.weituo.component.WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue(StartedApp.waitFor(() -> shows(com.evtanix.android.weituo.component.WeituoHost.class)));
		com.evtanix.android.weituo.component.WeituoHost host = com.evtanix.android.weituo.component.WeituoLoginTest
				.find(app.main.getWindow().getDecorView(), com.evtanix.android.weituo.component.WeituoHost.class);
		assertTrue(StartedApp.waitFor(this::tabBarShown));
		host.performItemClick(host.getChildAt(0), 0, 0); // 买入
		assertTrue(StartedApp.waitFor(() -> shows(com.evtanix.android.weituo.component.Transaction.class)));
		app.main.findViewById(R.id.title_bar_left).performClick();
		assertTrue(StartedApp.waitFor(() -> onTab(3) && shows(com.evtanix.android.weituo.component.WeituoHost.class)));
	}

	/** Whether a view of this class is shown in the main activity. */
	private boolean shows(Class<?> type) {
		return find(app.main.getWindow().getDecorView(), type);
	}

	private static boolean find(View v, Class<?> type) {
		if (type.isInstance(v) && v.isShown()) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (find(((ViewGroup) v).getChildAt(i), type)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void requestForAPageInATabNeverOpenedOpensIt() throws Exception {
		app = new StartedApp().start();
		// from the first page, 指数列表 (2202): a page of the 行情 tab, not its root
		AppContext.dispatchEvent(new RequestMessage(1, 2202));
		assertTrue(StartedApp.waitFor(() -> onTab(2) && shows(com.evtanix.android.component.StockIndexTable.class)));
	}

	/** 指标参数 (1723), opened for MACD: its indicator bar (ParamSettingToolBar) switches to KDJ's parameters. */
	@Test
	public void indicatorBarSwitchesTheParametersShown() throws Exception {
		app = new StartedApp().start();
		RequestMessage open = new RequestMessage(1, 1723);
		open.setParam(new com.evtanix.optimize.RuntimeParam(0, Integer.valueOf(2))); // KLINE, VOL, MACD, KDJ ...
		AppContext.dispatchEvent(open);
		IndexSetting[] page = new IndexSetting[1];
		assertTrue("MACD's DIF_S", StartedApp.waitFor(() -> "12".equals(firstParam(page))));
		java.util.List items = IndexSetting.getToolBar(page[0]).itemList;
		assertTrue("MACD is marked", StartedApp.waitFor(() -> ((View) items.get(2)).isSelected()));
		TextView kdj = (TextView) items.get(3);
		assertTrue("KDJ".equals(kdj.getText().toString()));
		kdj.performClick();
		assertTrue("KDJ's K", StartedApp.waitFor(() -> kdj.isSelected() && "9".equals(firstParam(page))));
	}

	private String firstParam(IndexSetting[] page) {
		page[0] = com.evtanix.android.weituo.component.WeituoLoginTest.find(app.main.getWindow().getDecorView(),
				IndexSetting.class);
		java.util.ArrayList rows = page[0] == null ? null : IndexSetting.getParamItems(page[0]);
		return rows == null || rows.isEmpty() ? null
				: ((TextView) ((View) rows.get(0)).findViewById(R.id.index_param_edit)).getText().toString();
	}
}
