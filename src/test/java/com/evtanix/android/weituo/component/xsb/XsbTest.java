/*
 * Drives the three-board pages of a Robolectric-started app. Each test starts the app, logs in
 * through WeituoLoginTest.logIn and waits for WeituoHost. It then dispatches a RequestMessage
 * carrying a page id and uses StartedApp.waitFor to poll until find locates that page in the
 * window and it is shown. List contents are checked through row, which flattens one adapter row
 * into a "|"-joined string of its visible, non-empty texts, so assertions match fields in display
 * order by substring. The @After stop method shuts the app down after every test.
 */
package com.evtanix.android.weituo.component.xsb;

import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.android.weituo.component.zxqygz.zxgzFirstPage;
import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;
import com.evtanix.android.weituo.component.zxqygz.zxgzListPage;
import com.evtanix.android.weituo.component.zxqygz.zxgzWithDrawals;
import com.evtanix.android.weituo.component.zxqygz.zxgzYXDCX;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The three-board (新三板) intended-order pages, opened from their menus' rows after the broker login: 意向行情
 * (2959, XinSBYXDCX) and 挂牌行情 (3305, zxgzGPGPQuery) list the open orders on three-board stocks (the
 * stand-in's account 10000009 has a sell and a buy order on 430002).
 */
@RunWith(RobolectricTestRunner.class)
public class XsbTest {
	/**
	 * Each test assigns this and stop() releases it, so no started app carries over into the next
	 * test.
	 */
	private StartedApp app;

	@After
	public void stop() {
		// If new StartedApp().start() throws, app is never assigned, so the null check lets stop()
		// run without a second failure.
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void intendedOrdersListTheThreeBoardOrders() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		AppContext.dispatchEvent(new RequestMessage(1, 2959));
		// A one-element array, because the polling lambda may capture only effectively final
		// locals; the lambda stores the page it found here for the lines that follow.
		XinSBYXDCX[] page = new XinSBYXDCX[1];
		assertTrue("意向行情 shows", StartedApp.waitFor(() -> (page[0] = find(XinSBYXDCX.class)) != null && page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		// getAdapter() is null until the list has been filled, so the null test comes before the
		// count and the whole check is re-polled until both orders have arrived.
		assertTrue("the two orders are listed", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		// The test does not fix which order comes first, so both rows are joined and the next
		// check uses contains rather than a position.
		String rows = row(list, 0) + "/" + row(list, 1);
		// For example, a row whose first two visible texts are the code and the name reads
		// "430002|三板科技|…", which the first contains matches.
		assertTrue(rows, rows.contains("430002|三板科技") && rows.contains("5.20") && rows.contains("1000")
				&& rows.contains("4.90") && rows.contains("500"));
	}

	@Test
	public void listedSharesListTheThreeBoardOrders() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		AppContext.dispatchEvent(new RequestMessage(1, 3305));
		zxgzGPGPQuery[] page = new zxgzGPGPQuery[1];
		assertTrue("挂牌行情 shows", StartedApp.waitFor(() -> (page[0] = find(zxgzGPGPQuery.class)) != null && page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("the two orders are listed", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		String rows = row(list, 0) + "/" + row(list, 1);
		assertTrue(rows, rows.contains("430002|三板科技") && rows.contains("5.20") && rows.contains("4.90"));

		// the buy/sell row opens the side list; 卖 lists the sell only
		page[0].findViewById(R.id.change_mode_row).performClick();
		// The side list opens in a PopupWindow, not in the activity's window, so it is taken from
		// the shadow application's latest popup.
		android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(app.main.getApplication()).getLatestPopupWindow();
		assertTrue("the side list shows", popup != null && popup.isShowing());
		// find on the decor view would miss this list, so the search starts from the popup's own
		// content view.
		ListView sides = WeituoLoginTest.find(popup.getContentView(), ListView.class);
		// Position and id 1 pick the second entry, the sell side; the adapter builds a fresh row
		// view because performItemClick needs one.
		sides.performItemClick(sides.getAdapter().getView(1, null, sides), 1, 1);
		// The same ListView is re-polled: after filtering its adapter holds one row, and that row
		// carries the sell price.
		assertTrue("the sell is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1 && row(list, 0).contains("5.20")));
	}

	@Test
	public void theThreeBoardMenuOpensTodaysOrders() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		// the 三板交易 menu (2962), its 当日委托 row
		AppContext.dispatchEvent(new RequestMessage(1, 2962));
		XinSBFirstPage[] menu = new XinSBFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(XinSBFirstPage.class)) != null && menu[0].isShown()));
		// Row 1 of the menu's adapter is clicked as a user tap would be; the opened page is then
		// looked up by class.
		menu[0].performItemClick(menu[0].getAdapter().getView(1, null, menu[0]), 1, 1);
		assertTrue("当日委托 shows", StartedApp.waitFor(() -> find(XinSBTodayWeiTuo.class) != null && find(XinSBTodayWeiTuo.class).isShown()));
	}

	@Test
	public void sharesTransferCancelsAnOrderAndListsTheOrders() throws Exception {
		app = new StartedApp().start();
		// This account holds the two open orders, so it is used here instead of the one the other
		// tests log in with.
		WeituoLoginTest.logIn(app, "10000009", "909090");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		// the 股份转让 menu (3309), its 撤单 row: the account's sell (1000 at 5.20) and buy (500 at 4.90) of 430002
		AppContext.dispatchEvent(new RequestMessage(1, 3309));
		zxgzFirstPage[] menu = new zxgzFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(zxgzFirstPage.class)) != null && menu[0].isShown()));
		// Row 1 of this menu opens the cancel page.
		menu[0].performItemClick(menu[0].getAdapter().getView(1, null, menu[0]), 1, 1);
		zxgzWithDrawals[] cancel = new zxgzWithDrawals[1];
		assertTrue("撤单 shows", StartedApp.waitFor(() -> (cancel[0] = find(zxgzWithDrawals.class)) != null && cancel[0].isShown()));
		ListView open = (ListView) cancel[0].findViewById(R.id.dragable_listview);
		assertTrue("both orders are open", StartedApp.waitFor(() -> open.getAdapter().getCount() == 2));
		// Row 0 is the sell order; the later check that the remaining row is the buy confirms that
		// this was the row cancelled.
		open.performItemClick(open.getAdapter().getView(0, null, open), 0, 0);
		// The latest dialog counts as the order confirmation only once it is showing and has a
		// weituo_confirm_type view; an earlier dialog fails that check.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.weituo_confirm_type) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// The pipes around 买入 and 4.90 make the check match whole fields, so a price such as 14.90
		// would not pass.
		assertTrue("the sell is cancelled", StartedApp.waitFor(() -> open.getAdapter().getCount() == 1 && row(open, 0).contains("|买入|4.90|")));

		// 意向委托查询 (3308): only the buy is still an intended order
		AppContext.dispatchEvent(new RequestMessage(1, 3308));
		zxgzYXDCX[] intended = new zxgzYXDCX[1];
		assertTrue("意向委托查询 shows", StartedApp.waitFor(() -> (intended[0] = find(zxgzYXDCX.class)) != null && intended[0].isShown()));
		ListView intentions = (ListView) intended[0].findViewById(R.id.dragable_listview);
		assertTrue("the buy is listed", StartedApp.waitFor(() -> intentions.getAdapter().getCount() == 1
				&& row(intentions, 0).startsWith("430002|三板科技|买入|4.90|500")));

		// 委托查询 (3307) from the trading day 2024-01-05 the orders were placed: both, the sell cancelled
		AppContext.dispatchEvent(new RequestMessage(1, 3307));
		zxgzListPage[] orders = new zxgzListPage[1];
		assertTrue("委托查询 shows", StartedApp.waitFor(() -> (orders[0] = find(zxgzListPage.class)) != null && orders[0].isShown()));
		orders[0].findViewById(R.id.query_start_date).performClick();
		// Clicking the start-date field opens a DatePickerDialog; the polling waits until it is
		// the latest dialog.
		assertTrue(StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so 0 here picks the first month.
		picker.updateDate(2024, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The field is expected to show the picked day formatted as year-month-day with dashes.
		assertTrue("the picked day shows", StartedApp.waitFor(() -> "2024-01-05".equals(
				((android.widget.TextView) orders[0].findViewById(R.id.query_start_date)).getText().toString())));
		orders[0].findViewById(R.id.btn_query).performClick();
		ListView done = (ListView) orders[0].findViewById(R.id.dragable_listview);
		// Row 0 must be the sell order with 0 in the field after its amount and the 已撤 status.
		assertTrue("both orders are listed", StartedApp.waitFor(() -> done.getAdapter().getCount() == 2
				&& row(done, 0).contains("|卖出|5.20|1000|0|已撤|")));
	}

	/** The texts of the list's row, as the list's adapter draws it. */
	static String row(ListView list, int position) {
		// convertView is null, so the adapter builds a new row from its current data rather than
		// returning a recycled view.
		StringBuilder sb = new StringBuilder();
		collect(list.getAdapter().getView(position, null, list), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Depth first: a visible TextView with text is taken, and empty or hidden ones are
		// skipped. A ViewGroup's own visibility is not checked, so visible children inside a
		// hidden group are still collected.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			// The separator goes only between entries; for example, texts "430002" and "三板科技" give
			// "430002|三板科技".
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/**
	 * Searches only the main activity's window, so views in popups or dialogs are not found here.
	 */
	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
