/*
 * Tests the 报价回购 pages for account 10000001, which @Before logs in once per test. open() reaches
 * each page through the trading home's 报价回购 row or, when the home is not shown, by dispatching the
 * menu's frame id 2978. It then taps the labelled menu row and returns the page's
 * dragable_listview. confirm() taps a row and accepts the page's confirm dialog. rows() and row()
 * read the adapter rather than laid-out children, so off-screen rows count. Several tests chain
 * pages within one started app, so a change made on one page is checked on another.
 */
package com.evtanix.android.weituo.component.bjhg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The repurchase (报价回购) pages, opened from the trading home's 报价回购 row and the repurchase menu
 * (2978, RePurchaseHost). Account 10000001 of stubs/server-data/stocks.txt holds contract 1 (205001,
 * 50000.00, renewing) and contract 2 (205028, 20000.00, early repurchase booked).
 */
@RunWith(RobolectricTestRunner.class)
public class RepurchaseTest {
	private StartedApp app;
	/**
	 * Set after the first open() has seen the trading home with its menu, so later calls skip that
	 * wait.
	 */
	private boolean opened;

	@Before
	public void start() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void allContractsAreListed() throws Exception {
		ListView list = open("全部合约", RePurChaseAllPage.class);
		assertTrue(StartedApp.waitFor(() -> rows(list) == 2));
		// The first row is checked by its prefix of code, product name, two dates and 50000.00.
		// The second row is recognised by "|已预约|2". Each row's text is passed as the failure
		// message.
		assertTrue(row(list, 0), row(list, 0).startsWith("205001|报价回购7天|20240105|20240112|50000.00"));
		assertTrue(row(list, 1), row(list, 1).contains("|已预约|2"));
	}

	@Test
	public void overdueContractsAreListed() throws Exception {
		ListView list = open("到期合约", RePurChaseOverduePage.class);
		assertTrue(StartedApp.waitFor(() -> rows(list) == 2));
	}

	@Test
	public void pledgeOfEachContractIsListed() throws Exception {
		ListView list = open("质押物", PledgePage.class);
		assertTrue(StartedApp.waitFor(() -> rows(list) == 2));
		// The whole first row must match, including contract 1's 50000.00.
		assertEquals("1|205001|报价回购7天质押券|50000.00", row(list, 0));
	}

	@Test
	public void earlyRepurchaseEndsTheContractAndShowsInTheFlow() throws Exception {
		ListView list = open("提前购回", RePurChasePrePage.class);
		assertTrue(StartedApp.waitFor(() -> rows(list) == 2));
		// Repays the contract in the first row, so the list shrinks from 2 rows to 1.
		confirm(list, 0, "提前购回确认");
		assertTrue("the repaid contract leaves the list", StartedApp.waitFor(() -> rows(list) == 1));
		// the application flow shows it
		ListView flow = open("申请流水", PePurChaseLiuShui.class);
		// open() is called again for the flow. It reopens the menu via frame 2978 if the trading
		// home is not shown.
		assertTrue(StartedApp.waitFor(() -> rows(flow) == 1 && row(flow, 0).contains("|205001|提前购回|50000.00|1")));
	}

	@Test
	public void bookingAnEarlyRepurchaseMovesTheContractToTheBookedList() throws Exception {
		ListView list = open("预约提前购回", RePurChaseOrderPage.class);
		assertTrue(StartedApp.waitFor(() -> rows(list) == 1));
		confirm(list, 0, "预约提前购回确认");
		ListView booked = open("撤销预约", RePurChaseCancelPage.class);
		// Two booked rows are expected: contract 2, which was booked already, and the one just
		// booked.
		assertTrue(StartedApp.waitFor(() -> rows(booked) == 2));
	}

	@Test
	public void cancellingABookingEmptiesTheBookedList() throws Exception {
		ListView list = open("撤销预约", RePurChaseCancelPage.class);
		// Before the cancel, only contract 2 (205028) is booked.
		assertTrue(StartedApp.waitFor(() -> rows(list) == 1 && row(list, 0).startsWith("205028")));
		confirm(list, 0, "撤销预约确认");
		assertTrue(StartedApp.waitFor(() -> rows(list) == 0));
	}

	@Test
	public void stoppingTheRenewalEmptiesTheRenewingList() throws Exception {
		ListView list = open("终止续约", RePurChaseStopPage.class);
		// Before the stop, only contract 1 (205001) is renewing.
		assertTrue(StartedApp.waitFor(() -> rows(list) == 1 && row(list, 0).startsWith("205001")));
		confirm(list, 0, "终止续约确认");
		assertTrue(StartedApp.waitFor(() -> rows(list) == 0));
	}

	@Test
	public void aBuyStartsAContractThatCanBeWithdrawnToday() throws Exception {
		ListView withdrawable = open("撤单", RePurChaseCeDanPage.class);
		// Requiring model to be set keeps a list that has simply not been filled yet from passing
		// as the empty list of withdrawable buys.
		assertTrue("no buy today yet", StartedApp.waitFor(() -> find(RePurChaseCeDanPage.class).model != null && rows(withdrawable) == 0));
		open("报价回购买入", RePurChaseBuyPage.class);
		RePurChaseBuyPage page = find(RePurChaseBuyPage.class);
		ListView products = (ListView) page.findViewById(R.id.repurchase_pre_list);
		assertTrue("the products are listed", StartedApp.waitFor(() -> rows(products) == 2 && row(products, 0).contains("205001")));
		// Checked before the touch, so the picker seen next must come from the tap and not from
		// opening the page.
		assertTrue("no dialog opens by itself", !(ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
		touch(page.findViewById(R.id.end_date_et));
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue("a tap on the end date opens the picker", picker instanceof DatePickerDialog && picker.isShowing());
		// Closed so the picker does not stay showing over the page during the buy steps.
		picker.dismiss();
		((EditText) page.findViewById(R.id.product_code)).setText("205001");
		page.findViewById(R.id.bth_buy).performClick();
		// This refusal shows on the app's own toast window, so it is read through floatingToast
		// rather than ShadowToast.
		assertEquals("an empty amount is refused", "请输入买入数量", floatingToast());
		((EditText) page.findViewById(R.id.buy_price)).setText("10000");
		page.findViewById(R.id.bth_buy).performClick();
		// Today's date on the running device, in the format the rows print, for example 20240105.
		// The new contract's start date must equal it.
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		ListView history = open("历史委托", RePurChaseLSWeiTuoPage.class);
		assertTrue("the buy is in the history", StartedApp.waitFor(() -> rows(history) == 1 && row(history, 0).contains("|205001|买入|10000.00|")));
		ListView contracts = open("全部合约", RePurChaseAllPage.class);
		// A third row after the two existing contracts, dated today.
		assertTrue("the bought contract is listed", StartedApp.waitFor(() -> rows(contracts) == 3
				&& row(contracts, 2).startsWith("205001|报价回购7天|" + today + "|")));
		ListView list = open("撤单", RePurChaseCeDanPage.class);
		assertTrue("the buy is listed", StartedApp.waitFor(() -> rows(list) == 1 && row(list, 0).startsWith("205001|报价回购7天|" + today)));
		// Withdrawing the same-day buy empties the withdrawable list.
		confirm(list, 0, "撤单确认");
		assertTrue("the buy is withdrawn", StartedApp.waitFor(() -> rows(list) == 0));
	}

	@Test
	public void aBuyUnderTheShownMinimumIsRefused() throws Exception {
		open("报价回购买入", RePurChaseBuyPage.class);
		RePurChaseBuyPage page = find(RePurChaseBuyPage.class);
		ListView products = (ListView) page.findViewById(R.id.repurchase_pre_list);
		assertTrue(StartedApp.waitFor(() -> rows(products) == 2));
		// The row view is built from the adapter, so the click works even if the row is not laid
		// out. The id is passed as 0.
		products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
		TextView min = (TextView) page.findViewById(R.id.min_buy_price);
		// Tapping the product fills in the minimum. The 500 entered next is below the shown
		// 1000.00 and must be refused.
		assertTrue("the minimum shows", StartedApp.waitFor(() -> "1000.00".equals(min.getText().toString())));
		((EditText) page.findViewById(R.id.buy_price)).setText("500");
		page.findViewById(R.id.bth_buy).performClick();
		assertTrue("the buy is refused", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("委托失败|买入金额低于最低买入金额1000.00元")));
		ListView contracts = open("全部合约", RePurChaseAllPage.class);
		// Still only the two original contracts: the refused buy started none.
		assertTrue("no contract is started", StartedApp.waitFor(() -> rows(contracts) == 2));
	}

	@Test
	public void bookedOrdersOfTheFlowAreListed() throws Exception {
		ListView list = open("预约提前购回", RePurChaseOrderPage.class);
		assertTrue(StartedApp.waitFor(() -> rows(list) == 1));
		confirm(list, 0, "预约提前购回确认");
		ListView orders = open("预约委托", RePurChaseLSWeiTuoPage.class);
		// The booking made just before shows in 预约委托 as one row.
		assertTrue(StartedApp.waitFor(() -> rows(orders) == 1 && row(orders, 0).contains("预约提前购回")));
	}

	@Test
	public void theAmountFieldTypesOnThePagesVolumeKeyboard() throws Exception {
		open("报价回购买入", RePurChaseBuyPage.class);
		EditText amount = (EditText) find(RePurChaseBuyPage.class).findViewById(R.id.buy_price);
		touch(amount);
		// The keyboard lives in a PopupWindow with its own window, so it is fetched from the
		// application shadow instead of the page's view tree.
		android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(app.main.getApplication()).getLatestPopupWindow();
		assertTrue("the volume keyboard (CellItem 2) shows", popup != null && popup.isShowing());
		StartedApp.idle(100);
		android.inputmethodservice.KeyboardView keys = WeituoLoginTest.find(popup.getContentView(), android.inputmethodservice.KeyboardView.class);
		for (String label : new String[] { "1", "000" }) {
			// Each label is matched against every key. Each matching key is pressed at its centre
			// with a down event and an up event 50 ms later, so "1" then "000" should type 1000.
			for (android.inputmethodservice.Keyboard.Key k : keys.getKeyboard().getKeys()) {
				if (label.equals(k.label.toString())) {
					long d = android.os.SystemClock.uptimeMillis();
					keys.onTouchEvent(android.view.MotionEvent.obtain(d, d, android.view.MotionEvent.ACTION_DOWN, k.x + k.width / 2, k.y + k.height / 2, 0));
					keys.onTouchEvent(android.view.MotionEvent.obtain(d, d + 50, android.view.MotionEvent.ACTION_UP, k.x + k.width / 2, k.y + k.height / 2, 0));
				}
			}
		}
		assertEquals("1000", amount.getText().toString());
	}

	/** A finger's tap on the view. */
	private static void touch(View v) {
		// Both events share downTime t. The up comes 50 ms later at the same point (5, 5) inside
		// the view. The main looper then runs its pending tasks, so the tap's effects are in place
		// when touch returns.
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Taps 报价回购 on the trading home, then the row with this label; returns the opened page's list. */
	private ListView open(String label, Class<? extends View> pageType) throws InterruptedException {
		WeituoHost[] first = new WeituoHost[1];
		if (!opened) {
			assertTrue(StartedApp.waitFor(() -> (first[0] = find(WeituoHost.class)) != null && first[0].isShown()
					&& first[0].getChildCount() > 0));
			opened = true;
		}
		WeituoHost home = find(WeituoHost.class);
		// The trading home is used while it shows. Once a page has replaced it, the menu is
		// reopened by frame id.
		if (home != null && home.isShown()) {
			tap(home, "报价回购", R.id.menu_name);
		} else {
			// back to the menu as the pages' own btnJs buttons go
			AppContext.dispatchEvent(new RequestMessage(1, 2978));
		}
		RePurchaseHost[] menu = new RePurchaseHost[1];
		assertTrue("the repurchase menu shows", StartedApp.waitFor(() -> (menu[0] = find(RePurchaseHost.class)) != null
				&& menu[0].isShown()));
		// Menu labels are read from bjhg_menu_name, not from the home menu's menu_name.
		tap((ListView) menu[0].findViewById(R.id.listview), label, R.id.bjhg_menu_name);
		View[] page = new View[1];
		assertTrue(label + " shows", StartedApp.waitFor(() -> (page[0] = find(pageType)) != null && page[0].isShown()));
		// Returns null when the page's dragable_listview is absent or not a ListView. The buy-page
		// calls ignore the result and look the page up themselves.
		return page[0].findViewById(R.id.dragable_listview) instanceof ListView ? (ListView) page[0].findViewById(R.id.dragable_listview) : null;
	}

	private static void tap(ListView list, String label, int textId) {
		// Rows are built fresh through getView with no convertView, so every adapter position is
		// checked, not just the visible ones. The first row whose text equals label is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView t = (TextView) row.findViewById(textId);
			if (t != null && label.equals(t.getText().toString())) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				return;
			}
		}
		// If no row matches the label, the test fails with an error naming the missing row.
		throw new AssertionError("no row " + label);
	}

	/** Taps the row and confirms the page's confirmation dialog with this title. */
	private static void confirm(ListView list, int position, String title) throws InterruptedException {
		// As in tap, the row view passed to performItemClick is rebuilt from the adapter.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		// Passes once the latest dialog shows and its weituo_confirm_type text equals title
		// exactly.
		assertTrue(title + " shows", StartedApp.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			TextView t = d == null ? null : (TextView) d.findViewById(R.id.weituo_confirm_type);
			return d.isShowing() && t != null && title.equals(t.getText().toString());
		}));
		// These confirm dialogs use dialog_button_ok as their ok button, where the withdrawals and
		// HK dialogs use ok_btn.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
	}

	/** Text of the app's floating toast (CustomToast, a view of its own window) showing now, or "". */
	private static String floatingToast() {
		android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
		// Every root view the WindowManagerGlobal instance knows is searched. The first shown
		// TextView with id message wins, for example the toast's 请输入买入数量.
		for (String name : windows.getViewRootNames()) {
			View message = windows.getRootView(name).findViewById(R.id.message);
			if (message instanceof TextView && message.isShown())
				return ((TextView) message).getText().toString();
		}
		return "";
	}

	/** Rows the list's adapter holds. */
	private static int rows(ListView list) {
		// Returns -1 while no adapter is set, so a wait for 0 rows cannot pass before the page has
		// set its adapter.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** The texts of the list's row at position. */
	private static String row(ListView list, int position) {
		// Builds a fresh view for the position, so rows beyond the screen can be read.
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** The texts of a row's cells, "|"-separated, in order. */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Visible TextViews with text become cells in tree order. Empty or hidden ones add
		// nothing.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		// Searches only the main activity's window, so dialogs and popups are reached through
		// their shadows instead.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
