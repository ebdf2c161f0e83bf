/*
 * Logs the margin account into trading before each test, then opens the refinancing and agreement
 * pages by dispatching a RequestMessage with the page's frame id through AppContext. open
 * dispatches the message and hands over to waitShown, which polls find until a view of the
 * requested class is attached and shown in the main window. The tests then check list rows, form
 * fields and, for cancelling, early return and opening an agreement, a confirm dialog whose ok
 * button is clicked before the result message is checked through RzrqSpecialTest.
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
import com.evtanix.optimize.RuntimeParam;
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
 * The margin account's refinancing pages (转融通, 3121-3132) and agreements (3045), for account
 * 10000001 of stubs/server-data/stocks.txt: bookable 600000 (100000) and 000001 (50000); borrowing
 * 7004 (600000 3000, borrowed) and appointment 7005 (000001 2000); agreements 901 and 902.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RzrqRefinancingTest {
	private StartedApp app;

	/**
	 * Every test waits for the trading home first, so each page request is dispatched from a
	 * logged-in state.
	 */
	@Before
	public void logIn() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> {
			WeituoHost h = find(WeituoHost.class);
			return h != null && h.isShown();
		}));
	}

	@After
	public void stop() {
		// start can throw before app is assigned, which leaves it null; stopping is skipped then.
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void refinancingMenuOpensTheBookableSecurities() throws Exception {
		RzrqZrtYyjrFirstPage menu = open(3130, RzrqZrtYyjrFirstPage.class);
		ListView rows = (ListView) menu.findViewById(R.id.listview);
		// getChildCount counts only rows laid out on screen, so the nine entries depend on the
		// screen height set by the class's Config qualifiers.
		assertTrue(StartedApp.waitFor(() -> rows.getChildCount() == 9));
		assertEquals("转融通预约借入|预约借入证券|提前归还申请|预约借入查询|预约借入撤单|提前归还撤单|可预约证券查询|约定转融券|约定转融券业务开通",
				RzrqSpecialTest.texts(rows));
		// Position 6 is the seventh entry, 可预约证券查询.
		rows.performItemClick(rows.getChildAt(6), 6, 6);
		RzrqZrtYyjeBookableSecurities page = waitShown(RzrqZrtYyjeBookableSecurities.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.rowCount(list) == 2));
		// 97000 is the 100000 bookable shares of 600000 less the 3000 borrowed under 7004.
		assertEquals("600000|浦发银行|97000|3.50%", RzrqSpecialTest.texts(list.getChildAt(0)));
		((EditText) page.findViewById(R.id.stock_code_et)).setText("000001");
		// Typing a code filters the list with no button press; 48000 is 50000 less the 2000 of
		// appointment 7005.
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.rowCount(list) == 1
				&& RzrqSpecialTest.texts(list.getChildAt(0)).equals("000001|平安银行|48000|3.80%")));
	}

	@Test
	public void borrowingIsBooked() throws Exception {
		RzrqZrtYyjrAppointSecurities page = open(3132, RzrqZrtYyjrAppointSecurities.class);
		((EditText) page.findViewById(R.id.stock_code_et)).setText("600000");
		TextView status = (TextView) page.findViewById(R.id.zrt_status);
		// The status line and name fill in only after the code typed is looked up, so the amount
		// is typed after this wait.
		assertTrue(StartedApp.waitFor(() -> "可预约数量：97000  费率：3.50%".equals(status.getText().toString())));
		assertEquals("浦发银行", ((TextView) page.findViewById(R.id.stock_name)).getText().toString());
		((EditText) page.findViewById(R.id.zrt_amount_et)).setText("1000");
		page.findViewById(R.id.zrt_submit).performClick();
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.shows("预约借入已提交，合约编号：7007")));
		// After a successful submit the page clears its form.
		assertEquals("the form is emptied", "", ((EditText) page.findViewById(R.id.stock_code_et)).getText().toString());
	}

	@Test
	public void borrowingsOfTheChosenDates() throws Exception {
		RzrqZrtYyjrListQuery page = open(3121, RzrqZrtYyjrListQuery.class);
		// As on the query pages, the date listeners are called directly with no picker view and a
		// zero-based month.
		new com.evtanix.optimize.StartDateSetListener4(page).onDateSet(null, 2024, 0, 1);
		new com.evtanix.optimize.EndDateSetListener4(page).onDateSet(null, 2024, 0, 31);
		page.findViewById(R.id.btn_query).performClick();
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.rowCount(list) == 2));
		assertEquals("7004|600000|浦发银行|3000|28天|20240103|已借入", RzrqSpecialTest.texts(list.getChildAt(0)));
	}

	@Test
	public void appointmentIsCancelled() throws Exception {
		// Frame 3122 opens the same list page class as 3121; the runtime parameter carries 3122,
		// and the page then lists only appointment 7005, which can be cancelled.
		RequestMessage request = new RequestMessage(1, 3122);
		request.setParam(new RuntimeParam(5, Integer.valueOf(3122)));
		AppContext.dispatchEvent(request);
		RzrqZrtYyjrListQuery page = waitShown(RzrqZrtYyjrListQuery.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.rowCount(list) == 1));
		assertTrue(RzrqSpecialTest.texts(list.getChildAt(0)).startsWith("7005|000001|平安银行|2000|"));
		// Clicking a row opens the confirm dialog for that contract.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.confirm("撤销预约").contains("合约编号：7005")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.shows("预约7005已撤销")));
		// Once cancelled, the appointment is gone from the list, leaving it empty.
		assertTrue(StartedApp.waitFor(() -> list.getAdapter().getCount() == 0));
	}

	@Test
	public void earlyReturnIsApplied() throws Exception {
		RzrqZrtYyjrReturnApply page = open(3123, RzrqZrtYyjrReturnApply.class);
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.rowCount(list) == 1));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The confirm text names the contract, the security and the quantity to return, each on
		// its own line.
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.confirm("提前归还申请").startsWith("合约编号：7004\n证券：600000 浦发银行\n归还数量：3000")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.shows("合约7004已申请提前归还")));
	}

	@Test
	public void agreementIsOpened() throws Exception {
		RzrzZrtYdzgkt page = open(3045, RzrzZrtYdzgkt.class);
		ListView list = (ListView) page.findViewById(R.id.listview);
		assertTrue(StartedApp.waitFor(() -> list.getChildCount() == 2));
		assertEquals("901|约定转融券14天|14天|3.60%|未开通", RzrqSpecialTest.texts(list.getChildAt(0)));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.confirm("约定转融券业务开通").endsWith("确定开通吗？")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.shows("约定转融券14天已开通")));
		// The result comes as an AlertDialog, which the test closes through its positive button
		// before checking the row.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(StartedApp.waitFor(() -> RzrqSpecialTest.texts(list.getChildAt(0)).endsWith("|已开通")));
	}

	// ---- helpers -------------------------------------------------------------------------------

	private <T extends View> T open(int frameId, Class<T> type) throws InterruptedException {
		// Only dispatches the request; waitShown waits for the page to appear.
		AppContext.dispatchEvent(new RequestMessage(1, frameId));
		return waitShown(type);
	}

	private <T extends View> T waitShown(Class<T> type) throws InterruptedException {
		// A generic array of T cannot be created, so the page is kept in an Object array and cast
		// on return.
		Object[] page = new Object[1];
		assertTrue(type.getSimpleName() + " shows", StartedApp.waitFor(() -> {
			T p = find(type);
			page[0] = p;
			return p != null && p.isShown();
		}));
		return type.cast(page[0]);
	}

	private <T extends View> T find(Class<T> type) {
		// Searches only the main activity's window, so views inside dialogs are not found here.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
