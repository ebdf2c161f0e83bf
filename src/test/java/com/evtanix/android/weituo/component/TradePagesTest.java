/*
 * Robolectric tests that log in a trading account, open trading pages by dispatching frame-id
 * requests, act on their fields and dialogs, and check what the pages show. Each test gets a fresh
 * app from the @Before method, which also waits for the trading home, and the @After method stops
 * it. Pages are reached through open, which dispatches a RequestMessage and polls with
 * StartedApp.waitFor until a shown view of the wanted class is found. Rows are compared through
 * texts, which flattens visible, non-empty TextViews into one "|"-joined string. Dialogs, alerts
 * and popups are read from Robolectric's latest-shown records, so each helper only sees the most
 * recently created one.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Trading pages opened by their frame ids after logging in account 10000001 of stubs/server-data/stocks.txt
 * (100000.00 funds, 2000 浦发银行 600000, last 6.63, and 1000 平安银行 000001, last 9.18; bank account 工商银行).
 */
@RunWith(RobolectricTestRunner.class)
public class TradePagesTest {
	private StartedApp app;

	@Before
	public void logIn() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		// A one-element array lets the polling lambda, which can only capture effectively final
		// locals, hand back the view it found.
		WeituoHost[] host = new WeituoHost[1];
		// The home counts as ready only once it has more than two children, so every test starts
		// from a laid-out home.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(WeituoHost.class)) != null
				&& host[0].isShown() && host[0].getChildCount() > 2));
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	/** 查询申购额度 (3058): the quota follows the holdings' market value, 13260.00 in Shanghai, 9180.00 in Shenzhen. */
	@Test
	public void subscriptionQuotaFollowsTheHoldings() throws Exception {
		// Frame 3058 opens the quota page; open fails the test if no shown WeituoSgedList appears.
		WeituoSgedList page = open(3058, WeituoSgedList.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		// Both conditions are needed: the adapter can hold two rows before the ListView has laid
		// out any child views.
		assertTrue("both markets are listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 2
				&& list.getChildCount() > 0));
		// 13260.00 is 2000 shares × 6.63 and 9180.00 is 1000 × 9.18, the market values of the two
		// holdings.
		assertEquals("上海A股|A10000001|1000|13260.00", texts(list.getChildAt(0)));
		// the second row, as the list shows it when scrolled
		assertEquals("深圳A股|010000001|500|9180.00", texts(list.getAdapter().getView(1, null, list)));
	}

	/**
	 * 银证转账 (2621, tabs 银行转证券 / 证券转银行 / 转账记录): 500.00 moved from the bank leaves its balance
	 * lower, and the 转账记录 tab lists the transfer.
	 */
	@Test
	public void bankToSecuritiesIsListedInTheTransferRecords() throws Exception {
		WeiTuoBankToStockLayout transfer = open(2621, WeiTuoBankToStockLayout.class);
		// Polls until both the bank name and its 50000.00 balance are filled in, since they arrive
		// after the page shows.
		assertTrue("the bank arrives", StartedApp.waitFor(() -> "工商银行".equals(text(transfer, R.id.bank_name))
				&& "50000.00".equals(text(transfer, R.id.bank_money_value))));
		((EditText) transfer.findViewById(R.id.bank_password)).setText("1234");
		((EditText) transfer.findViewById(R.id.money_password)).setText("123456");
		((EditText) transfer.findViewById(R.id.transfer_money)).setText("500");
		// Submitting only opens the confirmation; nothing moves until its OK button is tapped.
		transfer.findViewById(R.id.button_transfer).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> dialogShows()));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// 50000.00 − 500.00 = 49500.00, so the new balance shows that the transfer went through
		// and that the page read the balance again.
		assertTrue("the bank balance drops", StartedApp.waitFor(() -> "49500.00".equals(text(transfer, R.id.bank_money_value))));

		// The third tab (index 2) of the main window's button bar is the record tab, and its first
		// TextView takes the tap.
		ViewGroup tabs = (ViewGroup) app.main.findViewById(R.id.navi_buttonbar);
		WeituoLoginTest.find(tabs.getChildAt(2), TextView.class).performClick();
		ListView[] list = new ListView[1];
		// The result page is looked up on every poll, because it only exists after the tab switch,
		// and its list must hold exactly the one transfer.
		assertTrue("the transfer is listed", StartedApp.waitFor(() -> find(WeiTuoTransferResult.class) != null
				&& (list[0] = (ListView) find(WeiTuoTransferResult.class).findViewById(R.id.result)).isShown()
				&& list[0].getChildCount() == 1));
		assertEquals("银行转证券|成功|500.00", texts(list[0].getChildAt(0)));
	}

	/** 资金调拨 (3064) and 股份调拨 (3065): 1000.00 and 100 浦发银行 go out (调出) to the 快速交易 side. */
	@Test
	public void fundsAndSharesMoveToTheFastSide() throws Exception {
		// Before the move, all 100000.00 is on the ordinary side and 0.00 is on the other.
		zjZjdb funds = open(3064, zjZjdb.class);
		assertTrue("the funds arrive", StartedApp.waitFor(() -> "100000.00".equals(text(funds, R.id.jzjy_avail_balance))
				&& "0.00".equals(text(funds, R.id.fund_value))));
		// Index 1 of the direction spinner is the outgoing direction this test uses.
		choose(funds.findViewById(R.id.diaobo_direction_sp), 1);
		((EditText) funds.findViewById(R.id.diaobo_fene_et)).setText("1000");
		funds.findViewById(R.id.btn_confrim).performClick();
		confirm("您是否确认以上调拨?");
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> confirmText().contains("调出资金1000.00元")));
		// After the move, 100000.00 − 1000.00 = 99000.00 is left, and 1000.00 shows on the other
		// side.
		assertTrue("the funds moved", StartedApp.waitFor(() -> "99000.00".equals(text(funds, R.id.jzjy_avail_balance))
				&& "1000.00".equals(text(funds, R.id.fund_value))));

		// Frame 3065 opens the share page in the same logged-in session.
		zjGfdb shares = open(3065, zjGfdb.class);
		((EditText) shares.findViewById(R.id.jjcode_et)).setText("600000");
		// Typing the code triggers a lookup, and the page must show the name, 2000 shares on the
		// ordinary side and 0 on the other before the move.
		assertTrue("the stock is looked up", StartedApp.waitFor(() -> "浦发银行".equals(text(shares, R.id.jjname_et))
				&& "2000".equals(text(shares, R.id.jzjy_stock_balance)) && "0".equals(text(shares, R.id.ksjy_stock_balance))));
		choose(shares.findViewById(R.id.diaobo_direction_sp), 1);
		((EditText) shares.findViewById(R.id.diaobo_fene_et)).setText("100");
		shares.findViewById(R.id.btn_confrim).performClick();
		confirm("您是否确认以上股份调拨委托？");
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> confirmText().contains("调出浦发银行100股")));
		ListView list = (ListView) shares.findViewById(R.id.dragable_listview);
		// The first row reads code, name, 2000 − 100 = 1900 left and 100 moved.
		assertTrue("the shares moved", StartedApp.waitFor(() -> list.getChildCount() > 0
				&& "600000|浦发银行|1900|100".equals(texts(list.getChildAt(0)))));
	}

	/** Opens a spinner row's list and taps its entry at index. */
	private void choose(View row, int index) {
		// Opens the spinner's drop-down, which Robolectric records as the application's latest
		// popup window.
		row.performClick();
		ListView items = WeituoLoginTest.find(Shadows.shadowOf(app.main.getApplication()).getLatestPopupWindow().getContentView(),
				ListView.class);
		// The row view comes from the adapter, not from the ListView's children, because the
		// popup's list may not be laid out yet; the index serves as both position and id.
		items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
	}

	/** Waits for the confirmation with this text and taps its OK button. */
	private static void confirm(String text) throws InterruptedException {
		// Polls because the dialog may appear only after a request returns; the text is matched as
		// a substring.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains(text)));
		// Taps the OK button of the latest dialog, which the wait above has just shown to be this
		// confirmation.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
	}

	/** Text of the showing two-button confirmation (component_repurchase_confirm), or "". */
	private static String confirmText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// No dialog, a closed dialog or a layout without the confirm text view each give "", so
		// the polling lambdas never throw.
		View text = d == null || !d.isShowing() ? null : d.findViewById(R.id.weituo_confirm_text);
		return text instanceof TextView ? ((TextView) text).getText().toString() : "";
	}

	/**
	 * True while the latest dialog is showing and has an ok_btn; that button marks the transfer
	 * page's confirmation, unlike the other dialogs.
	 */
	private static boolean dialogShows() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.ok_btn) != null;
	}

	/** 交易帮助 (2615): the help list from wt_help.xml, a long answer shortened to its first 35 characters. */
	@Test
	public void helpListsTheQuestions() throws Exception {
		WeiTuoHelpList page = open(2615, WeiTuoHelpList.class);
		ListView list = (ListView) page.findViewById(R.id.wt_listview);
		// Exactly four question rows are expected.
		assertTrue("the questions are listed", StartedApp.waitFor(() -> list.getChildCount() == 4));
		assertEquals("如何买入股票？", ((TextView) list.getChildAt(0).findViewById(R.id.help_name)).getText().toString());
		String answer = ((TextView) list.getChildAt(0).findViewById(R.id.help_content)).getText().toString();
		// Only the start of the answer is compared, since the shown text is cut short.
		assertTrue(answer, answer.startsWith("在交易首页点“买入”，输入证券代码，确认委托价格后输入买入数量"));
	}

	/** 新股申购 (3055): pick today's Shanghai issue, ask for the quota's 1000 shares, confirm; a second try is refused. */
	@Test
	public void subscribingANewShareUsesTheQuota() throws Exception {
		XinguShengou page = open(3055, XinguShengou.class);
		ListView issues = (ListView) page.findViewById(R.id.listView);
		// Two of today's issues are listed, and the first row is the one picked next.
		assertTrue("today's issues are listed", StartedApp.waitFor(() -> issues.getChildCount() == 2));
		// The item id comes from the list, so the page's listener gets the same id a real tap
		// would pass.
		issues.performItemClick(issues.getChildAt(0), 0, issues.getItemIdAtPosition(0));
		// Picking the issue fills in its name, the price 12.36 and the 1000 shares the Shanghai
		// quota allows.
		assertTrue("the issue is looked up", StartedApp.waitFor(() -> "星河新材".equals(text(page, R.id.stockname))
				&& "12.36".equals(text(page, R.id.stockprice)) && "可买1000股".equals(text(page, R.id.couldbuy))));
		((EditText) page.findViewById(R.id.stockvolume)).setText("1000");
		page.findViewById(R.id.btn_transaction).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> alert("申购确认").contains("申购数量：1000股")));
		// Confirming sends the subscription, and the next alert carries the answer with its
		// number.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> alert("申购成功").equals("申购已提交，申购编号：7001")));
		// Closes the success alert so that later lookups only match a new alert.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		((EditText) page.findViewById(R.id.auto_stockcode)).setText("732981");
		((EditText) page.findViewById(R.id.stockprice)).setText("12.36");
		((EditText) page.findViewById(R.id.stockvolume)).setText("1000");
		page.findViewById(R.id.btn_transaction).performClick();
		// The same code, price and volume a second time must bring the refusal alert, not a new
		// subscription.
		assertTrue("a second subscription is refused", StartedApp.waitFor(() -> alert("申购失败").equals("该新股已申购，不能重复申购")));

		// 中签查询 (2609, WeiTuoPHAndZQ) of the day lists it with its allocation numbers
		WeiTuoPHAndZQ allocation = open(2609, WeiTuoPHAndZQ.class);
		// Month 0 is January, so this picks 2024-01-05, the day the subscription is recorded.
		pickDate(allocation.findViewById(R.id.et_date), 2024, 0, 5);
		allocation.findViewById(R.id.btn_query).performClick();
		ListView rows = (ListView) allocation.findViewById(R.id.dragable_listview);
		// The row holds date, code, name, the 1000 shares, the first allocation number and the
		// count 1.
		assertTrue("the subscription is listed", StartedApp.waitFor(() -> rows.getChildCount() == 1
				&& texts(rows.getChildAt(0)).equals("20240105|732981|星河新材|1000|100000001|1")));
	}

	/** 新股申购's code field: ABC, then A, shows A on the candidate strip; a drag to the right leaves it in place. */
	@Test
	public void theCandidateStripStaysInPlaceWhenDraggedRight() throws Exception {
		XinguShengou page = open(3055, XinguShengou.class);
		// Tapping the code field opens the app's own key popup, which the test reads as the latest
		// popup window.
		page.findViewById(R.id.auto_stockcode).performClick();
		android.widget.PopupWindow popup = Shadows.shadowOf(app.main.getApplication()).getLatestPopupWindow();
		assertTrue("the code keyboard shows", popup != null && popup.isShowing());
		// Lets the popup lay out its keyboard before keys are found by position.
		StartedApp.idle(100);
		android.inputmethodservice.KeyboardView keys = WeituoLoginTest.find(popup.getContentView(), android.inputmethodservice.KeyboardView.class);
		tap(keys, "ABC");
		tap(keys, "A");
		StartedApp.idle(100);
		View strip = WeituoLoginTest.find(popup.getContentView(), com.evtanix.android.view.inputmethod.CandidateView.class);
		// A zero width would mean the strip never laid out, and then the drag below would prove
		// nothing.
		assertTrue("the strip shows", strip.isShown() && strip.getWidth() > 0);
		long t = android.os.SystemClock.uptimeMillis();
		// All three events share one down time, and the finger goes from x 10 to 60 to 110: a
		// 100-pixel drag to the right.
		strip.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		strip.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 60, 10, 0));
		strip.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 110, 10, 0));
		assertEquals(0, strip.getScrollX());
	}

	/** A finger's tap on the middle of the key with this label. */
	private static void tap(android.inputmethodservice.KeyboardView keys, String label) {
		// Keys are matched by label text; if no key has this label, nothing is sent and the later
		// assertions fail instead.
		for (android.inputmethodservice.Keyboard.Key k : keys.getKeyboard().getKeys()) {
			if (label.equals(String.valueOf(k.label))) {
				long d = android.os.SystemClock.uptimeMillis();
				// Down and up both land on the key's centre (x + width / 2, y + height / 2), 50 ms
				// apart.
				keys.onTouchEvent(android.view.MotionEvent.obtain(d, d, android.view.MotionEvent.ACTION_DOWN, k.x + k.width / 2, k.y + k.height / 2, 0));
				keys.onTouchEvent(android.view.MotionEvent.obtain(d, d + 50, android.view.MotionEvent.ACTION_UP, k.x + k.width / 2, k.y + k.height / 2, 0));
				return;
			}
		}
	}

	/** 历史委托 (2613): the orders of 2024-01-03..2024-01-04 (the earlier deals, filled) picked in the date pickers, listed after 刷新. */
	@Test
	public void historyOrdersOfThePickedRange() throws Exception {
		WeituoHistoryWeituoQuery page = open(2613, WeituoHistoryWeituoQuery.class);
		// Month 0 is January, so the range is 2024-01-03 to 2024-01-04.
		pickDate(page.findViewById(R.id.start_date_et), 2024, 0, 3);
		pickDate(page.findViewById(R.id.end_date_et), 2024, 0, 4);
		// The picker writes the date back into the field as yyyy-MM-dd.
		assertEquals("2024-01-03", text(page, R.id.start_date_et));
		page.findViewById(R.id.refresh_buttom).performClick();
		ListView list = (ListView) page.findViewById(R.id.listView);
		// One order for each day of the range: the 600000 buy on the 3rd and the 000001 buy on the
		// 4th.
		assertTrue("the two orders are listed", StartedApp.waitFor(() -> list.getChildCount() == 2));
		assertEquals("20240103|101500|600000|浦发银行|买入|6.80|2000|已成", texts(list.getChildAt(0)));
		assertEquals("20240104|140000|000001|平安银行|买入|9.55|1000|已成", texts(list.getChildAt(1)));
	}

	/** 历史委托 (2613): 查询 asks for the range picked in the date fields, as 刷新 does (it asked for the default month). */
	@Test
	public void historyOrdersQueryButtonUsesThePickedRange() throws Exception {
		WeituoHistoryWeituoQuery page = open(2613, WeituoHistoryWeituoQuery.class);
		pickDate(page.findViewById(R.id.start_date_et), 2024, 0, 3);
		pickDate(page.findViewById(R.id.end_date_et), 2024, 0, 3);
		// This test uses 查询 rather than 刷新, and the one-day range must give exactly the order of
		// the 3rd.
		page.findViewById(R.id.btn_query).performClick();
		ListView list = (ListView) page.findViewById(R.id.listView);
		assertTrue("the order of that day is listed", StartedApp.waitFor(() -> list.getChildCount() == 1));
		assertEquals("20240103|101500|600000|浦发银行|买入|6.80|2000|已成", texts(list.getChildAt(0)));
	}

	/** Taps a date field and sets the date in the picker it opens. */
	private static void pickDate(View field, int year, int month, int day) throws InterruptedException {
		field.performClick();
		// The field may open its picker after a delay, so the test waits until the latest dialog
		// is a showing DatePickerDialog.
		assertTrue("the date picker shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// month is zero-based, as in DatePicker.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Gives the page time to apply the picked date before the caller reads the field or
		// queries.
		StartedApp.idle(100);
	}

	/** Message of the showing alert with this title, or "". */
	private static String alert(String title) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The title is read from the shadow; String.valueOf turns a null title into "null", which
		// never equals a real title, so "" comes back.
		if (d == null || !d.isShowing() || !title.equals(String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getTitle())))
			return "";
		// String.valueOf gives "null" for an alert with no message as well.
		return String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getMessage());
	}

	/**
	 * Throws ClassCastException if the view with this id is not a TextView, and
	 * NullPointerException if there is none.
	 */
	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the page once it is shown; if the wait runs out, the test fails with "<SimpleName>
	 * shows".
	 */
	private <T extends View> T open(int frameId, Class<T> type) throws InterruptedException {
		// The first argument is 1 in every request these tests send; the second picks the page.
		AppContext.dispatchEvent(new RequestMessage(1, frameId));
		Object[] page = new Object[1];
		assertTrue(type.getSimpleName() + " shows", StartedApp.waitFor(() -> (page[0] = find(type)) != null
				&& ((View) page[0]).isShown()));
		// type.cast turns the captured Object back into T.
		return type.cast(page[0]);
	}

	/** The texts of a row's cells, "|"-separated, in order. */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	/**
	 * Walks the tree depth-first in child order, so cells come out in their order in the
	 * hierarchy. Hidden or empty TextViews are skipped and leave no "||" gap. A hidden ViewGroup
	 * is still walked, because only TextViews have their visibility checked.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			// The separator goes only before the second and later cells.
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/**
	 * Searches from the main activity's decor view; dialogs live in their own windows and are read
	 * through the shadows instead.
	 */
	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
