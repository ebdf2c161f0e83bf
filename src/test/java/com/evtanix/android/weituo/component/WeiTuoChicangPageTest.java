/*
 * Drives the trading home into the holdings page and its sell page, then checks the values shown
 * against the fixture account's positions and funds. Each test starts a fresh app and logs in as
 * 10000001 in logIn, and releases it in stop. Every step taps a real view and then polls with
 * StartedApp.waitFor until the screen catches up, keeping each looked-up view in a one-element
 * array because the polled lambdas can only capture effectively final locals.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The holdings page (2605, WeiTuoChicangPage) opened from the trading home's 持仓 row: the list
 * shows account 10000001's positions of stubs/server-data/stocks.txt, the capital panel its funds.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoChicangPageTest {
	/**
	 * Created per test in logIn and stopped in stop; left null if the constructor throws.
	 */
	private StartedApp app;

	@Before
	public void logIn() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("logged in", StartedApp.waitFor(() -> AppContext.getUserSession().isLoggedIn()));
	}

	@After
	public void stop() {
		// The null check keeps a failed setup from also raising a NullPointerException here.
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void holdingsShowThePositionsAndTheFunds() throws Exception {
		WeituoHost[] host = new WeituoHost[1];
		// More than 3 children guarantees that getChildAt(3) below exists.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(WeituoHost.class)) != null
				&& host[0].isShown() && host[0].getChildCount() > 3));
		// the user taps 持仓 (row 3)
		View row = host[0].getChildAt(3);
		// Checking the label first makes a reordered menu fail here instead of opening some other
		// page.
		assertEquals("持仓", ((TextView) row.findViewById(R.id.menu_name)).getText().toString());
		host[0].performItemClick(row, 3, host[0].getItemIdAtPosition(3));

		WeiTuoChicangPage[] page = new WeiTuoChicangPage[1];
		assertTrue("the holdings page shows", StartedApp.waitFor(() -> (page[0] = find(WeiTuoChicangPage.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.stockcodelist);
		// Exactly 2 rows, one per position in the fixture; fewer means the reply has not been
		// bound yet.
		assertTrue("the positions arrive", StartedApp.waitFor(() -> list.getChildCount() == 2));
		// 600000 2000 @6.80, last 6.63; 000001 1000 @9.55, last 9.18
		assertEquals("浦发银行", text(list.getChildAt(0), R.id.result0));
		// Worked from the comment above: market value 2000 × 6.63 = 13260.00, profit (6.63 − 6.80)
		// × 2000 = −340.00, and −0.17 / 6.80 = −2.50%.
		assertEquals("13260.00", text(list.getChildAt(0), R.id.result1));
		assertEquals("-340.00", text(list.getChildAt(0), R.id.result2));
		assertEquals("-2.50%", text(list.getChildAt(0), R.id.result3));
		assertEquals("2000", text(list.getChildAt(0), R.id.result4));
		assertEquals("平安银行", text(list.getChildAt(1), R.id.result0));
		assertEquals("1000", text(list.getChildAt(1), R.id.result4));

		View capital = page[0].findViewById(R.id.chicang_personal_capital);
		// The funds arrive separately from the positions, so only the total is polled; the other
		// fields are read once it shows.
		assertTrue("the funds arrive", StartedApp.waitFor(() -> "122440.00".equals(text(capital, R.id.totalasset_value))));
		assertEquals("100000.00", text(capital, R.id.canuse_value));
		assertEquals("100000.00", text(capital, R.id.canget_value));
		// 13260.00 + 1000 × 9.18 = 22440.00 in stock value; adding the funds gives the total of
		// 122440.00.
		assertEquals("22440.00", text(capital, R.id.totalworth_value));
		// −340.00 + (9.18 − 9.55) × 1000 = −710.00.
		assertEquals("-710.00", text(capital, R.id.totallosewin_value));
	}

	@Test
	public void tappingAHoldingOpensItsSellPage() throws Exception {
		WeituoHost[] host = new WeituoHost[1];
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(WeituoHost.class)) != null
				&& host[0].isShown() && host[0].getChildCount() > 3));
		host[0].performItemClick(host[0].getChildAt(3), 3, host[0].getItemIdAtPosition(3));
		WeiTuoChicangPage[] page = new WeiTuoChicangPage[1];
		assertTrue("the holdings page shows", StartedApp.waitFor(() -> (page[0] = find(WeiTuoChicangPage.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.stockcodelist);
		assertTrue("the positions arrive", StartedApp.waitFor(() -> list.getChildCount() == 2));
		// the user taps 平安银行
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Transaction[] sell = new Transaction[1];
		// 可卖1000股 matches 平安银行's 1000 shares, which shows that the tapped row's holding was
		// carried into the sell page.
		assertTrue("the sell page shows the holding", StartedApp.waitFor(() -> (sell[0] = find(Transaction.class)) != null
				&& sell[0].isShown() && "平安银行".equals(text(sell[0], R.id.stockname))
				&& "可卖1000股".equals(text(sell[0], R.id.couldbuy))));
	}

	/** Selling a whole holding: the sell page's holdings list (WeiTuoChicangStockList, as here) gets one row fewer
	 *  while the user drags it. */
	@Test
	public void aShorterHoldingsListArrivesUnderADraggingFinger() throws Exception {
		WeituoHost[] host = new WeituoHost[1];
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(WeituoHost.class)) != null
				&& host[0].isShown() && host[0].getChildCount() > 1));
		// Row 1 is checked only through the page it opens, not through its label.
		host[0].performItemClick(host[0].getChildAt(1), 1, host[0].getItemIdAtPosition(1)); // 卖出
		Transaction[] sell = new Transaction[1];
		assertTrue(StartedApp.waitFor(() -> (sell[0] = find(Transaction.class)) != null && sell[0].isShown()));
		ListView list = (ListView) sell[0].findViewById(R.id.stockcodelist);
		assertTrue("the holdings are listed", StartedApp.waitFor(() -> list.getChildCount() == 2));
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		assertTrue(StartedApp.waitFor(() -> "可卖1000股".equals(text(sell[0], R.id.couldbuy))));
		((EditText) sell[0].findViewById(R.id.stockvolume)).setText("1000");
		sell[0].findViewById(R.id.btn_transaction).performClick();
		// Waiting for ok_btn as well skips any dialog that is showing but has no confirm button.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// Keeping the confirmation lets the next wait tell the result dialog apart from it.
		Dialog placed = ShadowDialog.getLatestDialog();
		assertTrue("the order is placed", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() != placed
				&& ShadowDialog.getLatestDialog().isShowing()));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// the refreshed holdings (one row) are handed to the list; a finger drags it before the next frame
		ListAdapter rows = list.getAdapter();
		ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
		// Up to 3000 rounds of 10 ms, about 30 s. Each round runs main-looper tasks that are
		// already due, one at a time, and stops as soon as the count reaches 1. That leaves the
		// following layout pass queued, so the drag below meets a list whose adapter has shrunk
		// but whose views have not.
		for (int i = 0; i < 3000 && rows.getCount() != 1; i++) {
			Thread.sleep(10);
			while (rows.getCount() != 1 && !main.isIdle()
					&& main.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()) {
				main.runOneTask();
			}
		}
		long t = SystemClock.uptimeMillis();
		// All three events share downTime t. They drag from (20, 20) to (20, 120), 100 px down,
		// over 100 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 120, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 120, 0));
		// The list must settle on the single remaining holding despite the drag.
		assertTrue("浦发银行 is left", StartedApp.waitFor(() -> list.getChildCount() == 1
				&& "浦发银行".equals(text(list.getChildAt(0), R.id.result0))));
	}

	private <T extends View> T find(Class<T> type) {
		// Searches the main activity's whole view tree through WeituoLoginTest.find.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
