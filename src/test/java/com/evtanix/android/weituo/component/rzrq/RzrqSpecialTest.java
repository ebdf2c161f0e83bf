/*
 * Drives the margin account's special-position and term-contract pages inside a Robolectric-run
 * app. Before each test, logIn logs in to trading. Each test then opens its page through open,
 * types into fields, clicks buttons and polls with StartedApp.waitFor until the expected texts
 * appear. Dialogs are read through Robolectric's records of shown dialogs. Rows are compared as
 * strings built by texts. stop tears the app down after each test, so the next test starts a new
 * app.
 */
package com.evtanix.android.weituo.component.rzrq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The margin account's special positions (专项, 3140-3144) and term contracts (期限合约, 3150-3155),
 * for account 10000001 of stubs/server-data/stocks.txt: special positions 600000 (5000, 1000 owed
 * on contract 7001) and 000001 (3000); term contracts 7002 (open, 600000 2000), 7003 (settled
 * 2023-12-01) and the intention 7006 (600519 100).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RzrqSpecialTest {
	/**
	 * Created anew by logIn for each test and stopped by stop; find searches this app's main
	 * window.
	 */
	private StartedApp app;

	@Before
	public void logIn() throws Exception {
		// If start throws, app stays null, and the guard in stop handles that case.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		// The host must be both found and shown. isShown also checks the visibility of the host's
		// ancestors, so a host that is present but hidden does not pass.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> {
			WeituoHost h = find(WeituoHost.class);
			return h != null && h.isShown();
		}));
	}

	@After
	public void stop() {
		// Skips the teardown when logIn failed before app was assigned, so a NullPointerException
		// does not hide the first failure.
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void specialMenuOpensThePositionHoldings() throws Exception {
		// Frame 3140 is the special-position menu. The assertion below expects five rows, and the
		// last one opens the position holdings.
		RzrqZXFirstPage menu = open(3140, RzrqZXFirstPage.class);
		ListView rows = (ListView) menu.findViewById(R.id.listview);
		// getChildCount counts only rows that are laid out, so this waits until all five rows are
		// drawn before their texts are joined.
		assertTrue(StartedApp.waitFor(() -> rows.getChildCount() == 5));
		assertEquals("专项融券|专项融券卖出|买券还券|直接还券|头寸持仓", texts(rows));
		// Position 4 is the fifth row, which opens the position holdings.
		rows.performItemClick(rows.getChildAt(4), 4, 4);
		RzrqZxTcChicang page = waitShown(RzrqZxTcChicang.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		// rowCount stays 0 until a row is drawn, so this waits for both the data and the layout.
		assertTrue("the positions are listed", StartedApp.waitFor(() -> rowCount(list) == 2));
		// Only the row's start is fixed: the first line shows a 5000 position with 1000 used and
		// 4000 free (5000 - 1000).
		assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).startsWith("600000|浦发银行|5000|1000|4000|"));
	}

	@Test
	public void shortSaleStaysWithinTheSpecialPosition() throws Exception {
		RzrqZxSecuritySold page = open(3141, RzrqZxSecuritySold.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		// The two positions must be listed before the code is typed.
		assertTrue(StartedApp.waitFor(() -> rowCount(list) == 2));
		((EditText) page.findViewById(R.id.zx_code_et)).setText("600000");
		TextView status = (TextView) page.findViewById(R.id.zx_status);
		// The sellable quantity is the 4000 still free in the 5000 position.
		assertTrue(StartedApp.waitFor(() -> "头寸可卖：4000".equals(status.getText().toString())));
		// The name is checked without waiting, because it is filled by the same answer that set
		// the status.
		assertEquals("浦发银行", ((TextView) page.findViewById(R.id.zx_name)).getText().toString());
		((EditText) page.findViewById(R.id.zx_price_et)).setText("6.60");
		((EditText) page.findViewById(R.id.zx_amount_et)).setText("500");
		page.findViewById(R.id.zx_submit).performClick();
		// shows scans every shown alert, so it finds the confirmation even if other dialogs were
		// shown after it.
		assertTrue(StartedApp.waitFor(() -> shows("专项融券卖出已提交，合同编号：7007")));
		// Selling 500 raises the used quantity from 1000 to 1500 and lowers the free quantity from
		// 4000 to 3500.
		assertTrue("the position's used quantity grows", StartedApp.waitFor(
				() -> rowCount(list) == 2 && texts(list.getChildAt(0)).startsWith("600000|浦发银行|5000|1500|3500|")));
	}

	@Test
	public void buyingToReturnPaysTheSpecialDebt() throws Exception {
		// Frame 3144 buys shares to return the special debt. The condition waits for both the debt
		// status and a filled price, so the order is sent with the quoted price.
		RzrqZxMqhq page = open(3144, RzrqZxMqhq.class);
		((EditText) page.findViewById(R.id.zx_code_et)).setText("600000");
		TextView status = (TextView) page.findViewById(R.id.zx_status);
		EditText price = (EditText) page.findViewById(R.id.zx_price_et);
		assertTrue(StartedApp.waitFor(() -> "专项融券未还数量：1000".equals(status.getText().toString())
				&& price.getText().length() > 0));
		((EditText) page.findViewById(R.id.zx_amount_et)).setText("1000");
		page.findViewById(R.id.zx_submit).performClick();
		// Buying the whole 1000 owed leaves 0, and the status line below is refreshed to the same
		// 0.
		assertTrue(StartedApp.waitFor(() -> shows("买券还券成功，归还1000股，尚欠0股")));
		assertTrue(StartedApp.waitFor(() -> "专项融券未还数量：0".equals(status.getText().toString())));
	}

	@Test
	public void directReturnUsesHeldShares() throws Exception {
		// Frame 3142 lists the contracts that still owe shares; only contract 7001, owing 1000, is
		// expected.
		RzrqZxZjhq page = open(3142, RzrqZxZjhq.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		assertTrue(StartedApp.waitFor(() -> rowCount(list) == 1));
		assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).startsWith("7001|600000|浦发银行|1000|"));
		((EditText) page.findViewById(R.id.zx_code_et)).setText("600000");
		TextView contract = (TextView) page.findViewById(R.id.zx_second_choice);
		// Typing the code selects the matching contract 7001 in the second choice field.
		assertTrue(StartedApp.waitFor(() -> "7001".equals(contract.getText().toString())));
		((EditText) page.findViewById(R.id.zx_amount_et)).setText("500");
		page.findViewById(R.id.zx_submit).performClick();
		// This page confirms through the app's own confirm layout, which confirm reads through its
		// title and text views.
		assertTrue(StartedApp.waitFor(() -> confirm("直接还券确认").contains("还券数量：500股")));
		// OK is pressed on the latest dialog, which is the confirmation just awaited.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> shows("已直接还券500股")));
		// Returning 500 of the 1000 owed leaves 500 on contract 7001.
		assertTrue("the debt shrinks", StartedApp.waitFor(
				() -> rowCount(list) == 1 && texts(list.getChildAt(0)).startsWith("7001|600000|浦发银行|500|")));
	}

	@Test
	public void termMenuOpensTheEligibleSecurities() throws Exception {
		// Frame 3150 is the term-contract menu with six rows; the fourth row (position 3) opens
		// the eligible securities query.
		RzrqJcFirstPage menu = open(3150, RzrqJcFirstPage.class);
		ListView rows = (ListView) menu.findViewById(R.id.listview);
		assertTrue(StartedApp.waitFor(() -> rows.getChildCount() == 6));
		assertEquals("期限合约|意向委托|撤单|标的证券查询|已了结合约查询|展期申请", texts(rows));
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		RzrqJcBdq page = waitShown(RzrqJcBdq.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		// Two eligible securities are listed before filtering.
		assertTrue(StartedApp.waitFor(() -> rowCount(list) == 2));
		((EditText) page.findViewById(R.id.stock_code_et)).setText("600519");
		// Typing a code narrows the list to the one matching security, and that row is compared in
		// full: code, name, rate and available quantity.
		assertTrue(StartedApp.waitFor(() -> rowCount(list) == 1
				&& texts(list.getChildAt(0)).equals("600519|贵州茅台|7.20%|4900")));
	}

	@Test
	public void intentionOrderIsPlacedAfterConfirmation() throws Exception {
		// Frame 3151 places an intention order. The form becomes visible once the terms have
		// arrived.
		RzrqJcYxWeituo page = open(3151, RzrqJcYxWeituo.class);
		View form = page.findViewById(R.id.jc_form_layout);
		assertTrue("the terms are offered", StartedApp.waitFor(() -> form.getVisibility() == View.VISIBLE));
		// accepted terms: 14 and 28 days; preferred: 28 days
		page.findViewById(R.id.jc_choice_view).performClick();
		// The latest alert may not have a list yet, so the wait continues until a showing alert
		// with a ListView exists, as a choice dialog has one.
		assertTrue(StartedApp.waitFor(() -> latestAlert() != null && latestAlert().isShowing()
				&& latestAlert().getListView() != null));
		AlertDialog terms = latestAlert();
		// Items 1 and 2 are checked; the assertion below shows they are the 14- and 28-day terms,
		// joined with ";" in the field.
		shadowOf(terms).clickOnItem(1);
		shadowOf(terms).clickOnItem(2);
		terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TextView accepted = (TextView) page.findViewById(R.id.jc_choice_view);
		assertTrue(StartedApp.waitFor(() -> "14天;28天".equals(accepted.getText().toString())));
		page.findViewById(R.id.jc_selected_name).performClick();
		// The second alert is told apart from the first by identity, because until it is created
		// the latest alert is still the term picker.
		assertTrue(StartedApp.waitFor(() -> latestAlert() != terms && latestAlert().isShowing()
				&& latestAlert().getListView() != null));
		shadowOf(latestAlert()).clickOnItem(1);
		// Checked without waiting: picking item 1 sets the preferred term to 28 days right away.
		assertEquals("28天", ((TextView) page.findViewById(R.id.jc_selected_name)).getText().toString());
		((EditText) page.findViewById(R.id.stock_code_et)).setText("600519");
		TextView detail = (TextView) page.findViewById(R.id.jc_selected_detail);
		// 4900 is the same available quantity that the eligible-securities query lists for this
		// code.
		assertTrue(StartedApp.waitFor(() -> detail.getText().toString().startsWith("可用数量：4900")));
		((EditText) page.findViewById(R.id.jc_amount_et)).setText("200");
		page.findViewById(R.id.jc_submit).performClick();
		// The confirmation must name the preferred term before OK is pressed.
		assertTrue(StartedApp.waitFor(() -> confirm("意向委托确认").contains("首选期限：28天")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> shows("意向委托已提交，合同编号：7007")));
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		// After the order, today's intentions are listed: the existing 7006 and the new 7007, two
		// rows.
		assertTrue("today's intentions", StartedApp.waitFor(() -> rowCount(list) == 2));
	}

	@Test
	public void cancellingAnIntentionRemovesIt() throws Exception {
		// Frame 3153 lists intentions that can be cancelled; only 7006 is expected.
		RzrqJcCd page = open(3153, RzrqJcCd.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		assertTrue(StartedApp.waitFor(() -> rowCount(list) == 1));
		assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).startsWith("7006|600519|贵州茅台|上海|"));
		// Tapping the row itself asks for confirmation; the page has no separate button.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(StartedApp.waitFor(() -> confirm("撤单确认").contains("合同编号：7006")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> shows("意向委托7006已撤销")));
		// The adapter count is used, not rowCount, because rowCount also returns 0 when nothing is
		// laid out and would pass before the list is really empty.
		assertTrue(StartedApp.waitFor(() -> list.getAdapter().getCount() == 0));
	}

	@Test
	public void contractIsExtended() throws Exception {
		// Frame 3152 is the extension request page; its single row is the open contract 7002.
		RzrqJcTyzq page = open(3152, RzrqJcTyzq.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		assertTrue(StartedApp.waitFor(() -> rowCount(list) == 1));
		// Tapping the row copies its code, contract number and quantity into the form fields
		// checked below.
		list.performItemClick(list.getChildAt(0), 0, 0);
		TextView code = (TextView) page.findViewById(R.id.tv_code);
		assertTrue(StartedApp.waitFor(() -> "600000".equals(code.getText().toString())));
		assertEquals("7002", ((TextView) page.findViewById(R.id.select)).getText().toString());
		assertEquals("2000", ((TextView) page.findViewById(R.id.tv_value)).getText().toString());
		page.findViewById(R.id.btn_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> confirm("展期申请确认").contains("合约编号：7002")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// The result comes in a confirm-style dialog whose text must be exactly the extension
		// message with the new due date.
		assertTrue(StartedApp.waitFor(() -> confirm("展期成功").equals("合约7002已展期，新到期日：20240730")));
		// The list row then shows the new due date and the extended status.
		assertTrue(StartedApp.waitFor(() -> rowCount(list) == 1 && texts(list.getChildAt(0)).contains("|20240730|已展期")));
	}

	@Test
	public void settledContractsOfTheChosenDates() throws Exception {
		// Frame 3154 queries contracts settled in a chosen range of dates.
		RzrqJcSettledContractQuery page = open(3154, RzrqJcSettledContractQuery.class);
		// the user picks 2023-11-01 .. 2023-12-31 in the date pickers
		new com.evtanix.optimize.RzrqJcSettledContractQueryBeginDateListener(page).onDateSet(null, 2023, 10, 1);
		new com.evtanix.optimize.RzrqJcSettledContractQueryEndDateListener(page).onDateSet(null, 2023, 11, 31);
		assertEquals("2023-11-01", ((TextView) page.findViewById(R.id.start_date_et)).getText().toString());
		// The query runs only on the button click, not when the dates are set.
		page.findViewById(R.id.btn_query).performClick();
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		assertTrue(StartedApp.waitFor(() -> rowCount(list) == 1));
		// Only contract 7003, settled within the range, is listed, compared column by column.
		assertEquals("7003|000001|平安银行|1000|9300.00|20230901|20231201|20231201", texts(list.getChildAt(0)));
	}

	// ---- helpers -------------------------------------------------------------------------------

	private <T extends View> T open(int frameId, Class<T> type) throws InterruptedException {
		// Dispatches a request for the frame and waits until a view of the given type is shown in
		// the window.
		AppContext.dispatchEvent(new RequestMessage(1, frameId));
		return waitShown(type);
	}

	private <T extends View> T waitShown(Class<T> type) throws InterruptedException {
		// A one-element array carries the found view out of the lambda, because captured locals
		// must be effectively final.
		Object[] page = new Object[1];
		assertTrue(type.getSimpleName() + " shows", StartedApp.waitFor(() -> {
			T p = find(type);
			page[0] = p;
			return p != null && p.isShown();
		}));
		// When waitFor succeeds, the element holds the view that passed the check. When it fails,
		// assertTrue has already thrown.
		return type.cast(page[0]);
	}

	private static AlertDialog latestAlert() {
		// Robolectric's last created AlertDialog, which may already be dismissed; callers check
		// isShowing themselves.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Whether an alert dialog with this message is showing. */
	static boolean shows(String message) {
		// Every dialog shown so far is checked, not only the latest, so a message alert is still
		// found when another dialog came after it.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage() != null
					&& message.equals(shadowOf((AlertDialog) d).getMessage().toString()))
				return true;
		}
		return false;
	}

	/** Text of the showing confirmation dialog with this title, or "". */
	static String confirm(String title) {
		// Only the latest dialog is read. "" stands for one of four cases: no dialog, not showing,
		// no confirm views, or another title. This lets callers test with contains or equals
		// inside waitFor.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		TextView t = (TextView) d.findViewById(R.id.weituo_confirm_type);
		TextView text = (TextView) d.findViewById(R.id.weituo_confirm_text);
		return t != null && text != null && title.equals(t.getText().toString()) ? text.getText().toString() : "";
	}

	/** Rows of a table page's list, once the first is laid out. */
	static int rowCount(ListView list) {
		// While no row is laid out the count is 0, even if the adapter holds data, so waiting for
		// a positive count also waits for the first drawn row.
		return list.getChildCount() > 0 ? list.getAdapter().getCount() : 0;
	}

	/** The texts of the views under v, "|"-separated, in order. */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A visible, non-empty TextView (an EditText too) adds its text, and its children are not
		// visited. A ViewGroup is walked in child order whatever its own visibility. Empty or
		// hidden labels add nothing, so no empty fields appear between "|" separators.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		// Searches the decor view of the app's main activity, so any view in that window can be
		// found, including ones inside host pages.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
