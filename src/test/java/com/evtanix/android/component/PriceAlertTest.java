/*
 * Checks the signed-in user's price alerts end to end. Every test gets a fresh app from start and
 * signs zhangsan in through LoginAndRegisterActivity. It then dispatches page events: 2105 for the
 * alert list, or an ActionRequestPacket for 2104 carrying a ModeItem with the stock to add an
 * alert for. Each poll first forces a 480x800 layout so the list rows exist before they are
 * counted. A refused price shows up as a toast window, found through the shadow of the window
 * manager.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The price alerts of passport user zhangsan (stubs/server-data/stocks.txt "alarm" records: two waiting,
 * one triggered) in the alert list (2105, CheckPreWarningListView); deleting one through the row's panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {
	/**
	 * Replaced before every test, so tests share no app state.
	 */
	private StartedApp app;

	@Before
	public void start() throws Exception {
		app = new StartedApp().start();
	}

	@After
	public void stop() throws Exception {
		// a toast left up would be taken down in the next test's windows
		com.evtanix.optimize.CustomToast.dismissCurrent();
		// Gives the toast's dismissal 100 ms to run before the app stops.
		StartedApp.idle(100);
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void alertListShowsTheUsersAlertsAndDeletesOne() throws Exception {
		signIn("zhangsan", "pass123");
		AppContext.dispatchEvent(new RequestMessage(1, 2105));
		CheckPreWarningListView[] page = new CheckPreWarningListView[1];
		ListView[] list = new ListView[1];
		// ListView children are built only during layout, so layout() runs on every poll before
		// the rows are counted.
		assertTrue("the alert list shows zhangsan's two waiting alerts", StartedApp.waitFor(() -> {
			layout();
			page[0] = QuotesMoreTest.find(root(), CheckPreWarningListView.class);
			list[0] = page[0] == null ? null : (ListView) page[0].findViewById(R.id.prewarning_list);
			return list[0] != null && list[0].getChildCount() == 2;
		}));
		// The tab labels carry counts: two waiting alerts, plus one triggered alert that is not
		// listed on this tab.
		assertEquals("预警中(2)", ((TextView) page[0].findViewById(R.id.btn_warning)).getText().toString());
		assertEquals("历史预警(1)", ((TextView) page[0].findViewById(R.id.btn_warned)).getText().toString());
		// Child 0 is position 0 because the list has not been scrolled.
		View first = list[0].getChildAt(0);
		assertEquals("浦发银行(600000)", QuotesMoreTest.text(first, R.id.stockinfo));
		assertEquals("股价上涨到7.00", QuotesMoreTest.text(first, R.id.describe));
		assertEquals("2024-02-05到期", QuotesMoreTest.text(first, R.id.datatmie));
		assertEquals("提醒方式:push", QuotesMoreTest.text(first, R.id.notifytype));

		// tap the row, then 删除 on its panel
		list[0].performItemClick(first, 0, 0);
		// The click opens the row's panel, and its edit field holds the alert's price, 7.00 from
		// the describe text.
		View panel = first.findViewById(R.id.down1);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("7.00", ((EditText) first.findViewById(R.id.edtvalue)).getText().toString());
		first.findViewById(R.id.btnDelete).performClick();
		// Once the deletion has gone through, one row is left, holding the other waiting stock.
		assertTrue("the deleted alert leaves the list", StartedApp.waitFor(() -> {
			layout();
			return list[0].getChildCount() == 1
					&& "平安银行(000001)".equals(QuotesMoreTest.text(list[0].getChildAt(0), R.id.stockinfo));
		}));
		// The waiting count drops from 2 to 1 with the row.
		assertEquals("预警中(1)", ((TextView) page[0].findViewById(R.id.btn_warning)).getText().toString());
	}

	@Test
	public void addingAnAlertPutsItInTheList() throws Exception {
		signIn("zhangsan", "pass123");
		// as the prewarning stock search (StockSearch, frame 2820) opens the add page with the chosen stock
		com.evtanix.optimize.ActionRequestPacket open = new com.evtanix.optimize.ActionRequestPacket(1, 2104, (byte) 1, 0);
		// Parameter 21 carries the stock's name and code to the add page.
		open.setParam(new com.evtanix.optimize.RuntimeParam(21, new com.evtanix.optimize.ModeItem("浦发银行", "600000")));
		AppContext.dispatchEvent(open);
		PrewraningAddCondition[] page = new PrewraningAddCondition[1];
		android.widget.LinearLayout[] rows = new android.widget.LinearLayout[1];
		// The page is ready once more than four condition rows exist and the last price 6.63 has
		// arrived.
		assertTrue("the add page shows the price and the condition rows", StartedApp.waitFor(() -> {
			layout();
			page[0] = QuotesMoreTest.find(root(), PrewraningAddCondition.class);
			rows[0] = page[0] == null ? null : (android.widget.LinearLayout) page[0].findViewById(R.id.condition_content);
			return rows[0] != null && rows[0].getChildCount() > 4
					&& "6.63".equals(QuotesMoreTest.text(page[0], R.id.stock_price));
		}));
		// Row 0 is the rise condition, whose label is checked before its price is filled in.
		View rise = rows[0].getChildAt(0);
		assertEquals("股价上涨到", QuotesMoreTest.text(rise, R.id.tag_1));
		((EditText) rise.findViewById(R.id.stockprice)).setText("7.50");
		((com.evtanix.android.view.HXSwitchButton) rise.findViewById(R.id.tag_4)).setChecked(true);
		// 24 小时 push 提醒
		page[0].findViewById(R.id.push_warning_layout).performClick();
		// Gives the submission 500 ms before the list is opened; the list is then polled for the
		// new row.
		StartedApp.idle(500);

		AppContext.dispatchEvent(new RequestMessage(1, 2105));
		ListView[] list = new ListView[1];
		assertTrue("the alert list shows the new alert", StartedApp.waitFor(() -> {
			layout();
			CheckPreWarningListView l = QuotesMoreTest.find(root(), CheckPreWarningListView.class);
			list[0] = l == null ? null : (ListView) l.findViewById(R.id.prewarning_list);
			if (list[0] == null) {
				return false;
			}
			for (int i = 0; i < list[0].getChildCount(); i++) {
				if ("股价上涨到7.50".equals(QuotesMoreTest.text(list[0].getChildAt(i), R.id.describe))) {
					return true;
				}
			}
			return false;
		}));
		// Three rows: zhangsan's two waiting alerts plus the new one at 7.50.
		assertEquals(3, list[0].getChildCount());
	}

	/** A rise price not above the last price is refused with the page's range message; nothing is added. */
	@Test
	public void aPriceOutOfRangeIsRefused() throws Exception {
		signIn("zhangsan", "pass123");
		com.evtanix.optimize.ActionRequestPacket open = new com.evtanix.optimize.ActionRequestPacket(1, 2104, (byte) 1, 0);
		open.setParam(new com.evtanix.optimize.RuntimeParam(21, new com.evtanix.optimize.ModeItem("浦发银行", "600000")));
		AppContext.dispatchEvent(open);
		PrewraningAddCondition[] page = new PrewraningAddCondition[1];
		assertTrue(StartedApp.waitFor(() -> {
			layout();
			page[0] = QuotesMoreTest.find(root(), PrewraningAddCondition.class);
			return page[0] != null && "6.63".equals(QuotesMoreTest.text(page[0], R.id.stock_price));
		}));
		// The rise row again, this time given 6.00, which is below the last price of 6.63.
		View rise = ((android.widget.LinearLayout) page[0].findViewById(R.id.condition_content)).getChildAt(0);
		((EditText) rise.findViewById(R.id.stockprice)).setText("6.00");
		((com.evtanix.android.view.HXSwitchButton) rise.findViewById(R.id.tag_4)).setChecked(true);
		// Submits the condition; the refusal comes back as a toast, not as a change to the list.
		page[0].findViewById(R.id.push_warning_layout).performClick();
		// Toasts are added as windows to the window manager, whose shadow lists their views.
		org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(
				app.main.getSystemService(android.content.Context.WINDOW_SERVICE));
		// Worked number: the lowest accepted rise price is 6.63 + 0.01 = 6.64, which the message
		// starts with.
		assertTrue("the range from above the last price shows", StartedApp.waitFor(() -> windows.getViews().stream()
				.anyMatch(v -> v.findViewById(R.id.message) != null
						&& QuotesMoreTest.text(v, R.id.message).startsWith("输入数据范围为6.64~"))));
	}

	/** Signs a passport user in from the first page's top bar, as LoginTest does. */
	private void signIn(String user, String password) throws Exception {
		// Read before the click, because the top bar's name changes to the user once the sign-in
		// completes.
		TextView name = (TextView) app.main.findViewById(R.id.navi_title_username);
		app.main.findViewById(R.id.navi_title_username_bar).performClick();
		Intent[] next = new Intent[1];
		// Robolectric records the login intent instead of starting it, so the test builds the
		// activity from that intent.
		assertTrue(StartedApp.waitFor(() -> (next[0] = shadowOf(app.main).getNextStartedActivity()) != null));
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, next[0]).setup().get();
		((EditText) login.findViewById(R.id.edit_username_signin)).setText(user);
		((EditText) login.findViewById(R.id.edit_password_signin)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// The sign-in is complete once the top bar shows the user's name; later page events depend
		// on it.
		assertTrue(StartedApp.waitFor(() -> user.equals(name.getText().toString())));
	}

	private View root() {
		return app.main.getWindow().getDecorView();
	}

	/**
	 * Measures the decor view at exactly 480x800 and lays it out at the origin, so lists create
	 * their child rows without a real screen pass.
	 */
	private void layout() {
		View root = root();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}
}
