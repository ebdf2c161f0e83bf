/*
 * Drives the main activity's option menu the way a user would. A test first opens 平安银行's stock
 * page with openStock, or its K线 tab with openKline, which also starts the app. menu() presses the
 * Menu key and collects the texts shown in the menu panel's windows. pick() opens the menu only
 * when no panel is up, then tap() finds the item by its text and clicks it. shown() waits for a
 * visible view of a given component type and returns it. After each test, the open toast is
 * dismissed, the app is stopped and the process-wide package id mapping is cleared.
 */
package com.evtanix.plat.android;

import static com.evtanix.android.component.curve.view.ChartPageTest.klineUnit;
import static com.evtanix.android.component.hangqing.SelfStockTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.FeedbackPage;
import com.evtanix.android.component.ParamSetting;
import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.android.component.curve.view.KlinePage;
import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ChartContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiEvent;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Menu key on the main activity shows the current page's menu (its items from the page's
 * menu data), and a tapped item does its job: on a stock page 买入, 加入/删除自选 and 预警; on its K线 tab
 * 指标设置 and 前复权/不复权; on the buy page 刷新 and 意见反馈.
 */
@RunWith(RobolectricTestRunner.class)
public class PageMenuTest {
	private StartedApp app;

	@After
	public void stop() throws Exception {
		com.evtanix.optimize.CustomToast.dismissCurrent();
		StartedApp.idle(100);
		// app is still null when a test fails before its start returns.
		if (app != null) {
			app.stop();
		}
		// process-wide package id -> request mapping: a real start is a new process
		com.evtanix.optimize.IdMappingRegistry.getInstance().clear();
	}

	@Test
	public void buyFromAStockPageLogsInFirstThenFillsTheBuyPage() throws Exception {
		app = new StartedApp().start();
		openStock();
		pick("买入");
		// A guest's first 买入 does not reach the buy page; it shows the trading login instead.
		WeituoLogin login = shown(WeituoLogin.class);
		((EditText) login.findViewById(R.id.weituo_edit_account)).setText("10000001");
		((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText("123456");
		login.findViewById(R.id.weituo_btn_login).performClick();
		shown(WeituoHost.class);
		// After the login the trading home is on screen, so the stock page is opened again before
		// 买入 is tried a second time.
		openStock();
		pick("买入");
		Transaction buy = shown(Transaction.class);
		assertTrue("the buy page takes the stock", StartedApp.waitFor(() -> "平安银行".equals(text(buy, R.id.stockname))));
	}

	@Test
	public void selfStockItemAddsTheStockThenRemovesIt() throws Exception {
		app = new StartedApp().start();
		openStock();
		// For a stock not yet in the favourites, the menu offers only the add item.
		assertFalse(menu().contains("删除自选"));
		pick("加入自选");
		assertTrue("added to 自选", StartedApp.waitFor(() -> AppContext.isInFavorites("000001")));
		// The menu is opened again so its items are rebuilt for the new state, and the add item is
		// swapped for the remove item.
		List<String> items = menu();
		assertTrue(items.toString(), items.contains("删除自选") && !items.contains("加入自选"));
		pick("删除自选");
		assertTrue("removed from 自选", StartedApp.waitFor(() -> !AppContext.isInFavorites("000001")));
	}

	@Test
	public void alertItemAsksAGuestToSignInAndOpensTheAddPageForAUser() throws Exception {
		app = new StartedApp().start();
		openStock();
		// For a guest the item starts the passport login activity. The activity is only recorded,
		// so the test builds it from the intent to sign in.
		pick("预警");
		Intent[] next = new Intent[1];
		assertTrue("the passport login opens", StartedApp.waitFor(() -> (next[0] = shadowOf(app.main).getNextStartedActivity()) != null));
		assertEquals(LoginAndRegisterActivity.class.getName(), next[0].getComponent().getClassName());
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, next[0]).setup().get();
		((EditText) login.findViewById(R.id.edit_username_signin)).setText("zhangsan");
		((EditText) login.findViewById(R.id.edit_password_signin)).setText("pass123");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(StartedApp.waitFor(() -> AppContext.getLoginInfo() != null && !AppContext.getLoginInfo().isAnonymous()));
		// Once the user is signed in, the same item opens the add page, filled with 000001's price
		// of 9.18.
		pick("预警");
		PrewraningAddCondition add = shown(PrewraningAddCondition.class);
		assertTrue("添加预警 shows 平安银行's price", StartedApp.waitFor(() -> "9.18".equals(text(add, R.id.stock_price))));
	}

	@Test
	public void klineIndicatorItemOpensTheListAndBackReturnsToTheKline() throws Exception {
		KlinePage kline = openKline();
		pick("指标设置");
		shown(ParamSetting.class);
		// This event is expected to take the app back from the indicator list to the K-line page.
		AppContext.dispatchEvent(new UiEvent(1));
		assertTrue("back on the K-line", StartedApp.waitFor(kline::isShown));
	}

	@Test
	public void klineAdjustmentItemAsksAgainAndSwapsToTheOtherItem() throws Exception {
		KlinePage kline = openKline();
		// The context is kept by reference; a different ChartContext object afterwards shows that
		// the K-lines were requested again.
		ChartContext before = klineUnit(kline).getChartContext();
		List<String> items = menu();
		assertTrue(items.toString(), items.contains("前复权") && !items.contains("不复权"));
		pick("前复权");
		assertTrue("the K-lines are asked for again", StartedApp.waitFor(() -> klineUnit(kline).getChartContext() != before));
		items = menu();
		assertTrue(items.toString(), items.contains("不复权") && !items.contains("前复权"));
	}

	@Test
	public void buyPageRefreshAsksForTheHoldingsAgainAndFeedbackOpens() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		WeituoHost host = shown(WeituoHost.class);
		assertTrue(StartedApp.waitFor(() -> host.getChildCount() > 0));
		host.performItemClick(host.getChildAt(0), 0, host.getItemIdAtPosition(0)); // 买入
		Transaction buy = shown(Transaction.class);
		WeiTuoChicangStockList holdings = (WeiTuoChicangStockList) buy.findViewById(R.id.chicang_stock_list);
		// The buy page's holdings list has two rows once the reply has arrived.
		assertTrue(StartedApp.waitFor(() -> WeiTuoChicangStockList.getAdapter(holdings).getCount() == 2));
		// The first row is kept by reference, so a refilled list can be told apart from the old
		// one by a different object at position 0.
		Object first = WeiTuoChicangStockList.getAdapter(holdings).getItem(0);
		pick("刷新");
		assertTrue("a new reply fills the list", StartedApp.waitFor(() -> WeiTuoChicangStockList.getAdapter(holdings).getItem(0) != first));
		pick("意见反馈");
		shown(FeedbackPage.class);
	}

	/** Opens 平安银行's stock page (2205) from the 行情 tab. */
	private void openStock() throws Exception {
		// The 行情 page is opened and given time to settle before the stock page is dispatched on
		// top of it.
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
		RequestMessage request = new RequestMessage(1, 2205);
		// The click handler carries the stock's name and code (000001), which the favourites and
		// alert tests check later.
		request.setParam(new RuntimeParam(1, new ClickHandler("平安银行", "000001")));
		AppContext.dispatchEvent(request);
		shown(com.evtanix.android.component.StockHeadline.class);
	}

	/** The stock page's K线 tab, with its K-lines. */
	private KlinePage openKline() throws Exception {
		app = new StartedApp().start();
		openStock();
		ViewGroup tabs = find(root(), com.evtanix.android.component.SimplePageQueueNaviBar.class);
		// The third child of the page's tab bar is taken as the K线 tab.
		tabs.getChildAt(2).performClick();
		KlinePage kline = shown(KlinePage.class);
		// Waiting for a chart context ensures the K-lines were loaded before a test uses this
		// context as its starting point.
		assertTrue(StartedApp.waitFor(() -> klineUnit(kline).getChartContext() != null));
		return kline;
	}

	/** Presses the Menu key; returns the titles of the menu it shows. */
	private List<String> menu() throws Exception {
		View decor = app.main.getWindow().getDecorView();
		// Both key-down and key-up are sent, and the idle afterwards gives the menu panel time to
		// appear.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		StartedApp.idle(200);
		List<String> titles = new ArrayList<>();
		// Every shown TextView in any menu window is collected in tree order, so the list can hold
		// texts besides item titles.
		for (View window : menuWindows()) {
			collect(window, titles);
		}
		return titles;
	}

	/** Taps the item with this title in the menu, opened first unless it is open. */
	private void pick(String title) throws Exception {
		// The Menu key is pressed only when no panel window is up, so a menu already opened by
		// menu() is reused as it is.
		if (menuWindows().isEmpty()) {
			menu();
		}
		tap(title);
	}

	/** Taps the shown menu item with this title: its row in a list menu, else the item itself. */
	private void tap(String title) throws Exception {
		View item = null;
		for (View window : menuWindows()) {
			// The first window holding the title wins; later windows are not searched once a match
			// is found.
			item = item != null ? item : findText(window, title);
		}
		// A size of zero would mean the item was never laid out, so it could not have been tapped
		// on screen.
		assertTrue(title + " is shown", item != null && item.isShown() && item.getWidth() > 0 && item.getHeight() > 0);
		// Climbs from the text view until it reaches either a clickable view or a row whose parent
		// is an AdapterView.
		while (!item.isClickable() && !(item.getParent() instanceof AdapterView)) {
			item = (View) item.getParent();
		}
		// Rows of a list menu report a tap through the AdapterView's item click with their
		// position, not through the row's own click.
		if (item.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) item.getParent();
			int position = list.getPositionForView(item);
			list.performItemClick(item, position, list.getItemIdAtPosition(position));
		} else {
			item.performClick();
		}
		StartedApp.idle(200);
	}

	/** The menu panel's windows (attached to the main one). */
	private List<View> menuWindows() {
		ShadowWindowManagerImpl windows = Shadow.extract(app.main.getSystemService(Context.WINDOW_SERVICE));
		List<View> shown = new ArrayList<>();
		for (View v : windows.getViews()) {
			// Only windows of the attached-dialog type count as the menu panel; the main window
			// and toast windows are left out.
			if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
				shown.add(v);
			}
		}
		return shown;
	}

	private static void collect(View v, List<String> titles) {
		if (v instanceof TextView && v.isShown()) {
			titles.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), titles);
			}
		}
	}

	private <T extends View> T shown(Class<T> type) throws Exception {
		// A list holds the match because the lambda cannot assign a local. It is cleared on each
		// attempt, so a view found by an earlier attempt is never returned.
		List<T> page = new ArrayList<>();
		assertTrue(type.getSimpleName() + " shows", StartedApp.waitFor(() -> {
			page.clear();
			T v = find(root(), type);
			if (v != null && v.isShown()) {
				page.add(v);
			}
			return !page.isEmpty();
		}));
		return page.get(0);
	}

	private View root() {
		return app.main.getWindow().getDecorView();
	}

	private static <T extends View> T find(View v, Class<T> type) {
		return WeituoLoginTest.find(v, type);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
