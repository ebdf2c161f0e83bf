/*
 * Covers order cancellation for account 10000002. One test walks the trading home's 撤单 row, the
 * list of open orders, and the confirm and result dialogs, then reads the available funds on the
 * holdings page. The other test opens the history-orders page by frame id and picks the same day
 * for both dates. Dialog contents are read through shown() and rows are flattened by
 * texts/collect. find looks only in the main activity's window.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The withdrawals page (2683, WithDrawals) opened from the trading home's 撤单 row: account 10000002
 * of stubs/server-data/stocks.txt has one open order (buy 100 600000 at 6.50, 650.00 frozen);
 * cancelling it empties the list and frees the funds.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawalsTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void cancellingTheOpenOrderRemovesItAndFreesTheFunds() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000002", "654321");
		WeituoHost[] host = new WeituoHost[1];
		// Waiting for more than two children ensures row 2 is laid out before getChildAt(2) reads
		// it.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(WeituoHost.class)) != null
				&& host[0].isShown() && host[0].getChildCount() > 2));
		// the user taps 撤单 (row 2)
		View row = host[0].getChildAt(2);
		assertEquals("撤单", ((TextView) row.findViewById(R.id.menu_name)).getText().toString());
		host[0].performItemClick(row, 2, host[0].getItemIdAtPosition(2));

		WithDrawals[] page = new WithDrawals[1];
		assertTrue("the withdrawals page shows", StartedApp.waitFor(() -> (page[0] = find(WithDrawals.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		// Exactly one laid-out row is expected: the account's single open order.
		assertTrue("the open order is listed", StartedApp.waitFor(() -> list.getChildCount() == 1));
		String listed = texts(list.getChildAt(0));
		// startsWith leaves any cells after 093500 unchecked. The listed text is passed as the
		// failure message so a mismatch shows the whole row.
		assertTrue(listed, listed.startsWith("浦发银行|600000|买入|6.50|100|0|已报|1001|093500"));

		// tap the row, then confirm the stand-in's confirmation
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		// shown returns "" unless the latest dialog is showing with this title, so contains fails
		// until the confirmation is up.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> shown("撤单确认").contains("合同编号：1001")));
		// The ok button is looked up in the latest dialog, which here is the confirmation. The
		// next ok click closes the result dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> shown("撤单成功").equals("撤单已提交，合同编号：1001")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// Both conditions are checked: the adapter must be empty and the ListView must have
		// dropped its laid-out row.
		assertTrue("the order is gone", StartedApp.waitFor(() -> list.getAdapter().getCount() == 0 && list.getChildCount() == 0));

		// the holdings page's capital panel: the frozen 650.00 are available again
		AppContext.dispatchEvent(new RequestMessage(1, 2605));
		WeiTuoChicangPage[] chicang = new WeiTuoChicangPage[1];
		assertTrue(StartedApp.waitFor(() -> (chicang[0] = find(WeiTuoChicangPage.class)) != null && chicang[0].isShown()));
		TextView canUse = (TextView) chicang[0].findViewById(R.id.chicang_personal_capital).findViewById(R.id.canuse_value);
		// Available funds rise by the amount frozen for the order, 100 × 6.50 = 650.00, reaching
		// 20000.00.
		assertTrue("the funds are freed", StartedApp.waitFor(() -> "20000.00".equals(canUse.getText().toString())));
	}

	/** 历史委托 (2613) of the market day (2024-01-05) lists the account's open order, not only deals. */
	@Test
	public void theOpenOrderIsAmongTheDaysHistoryOrders() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000002", "654321");
		assertTrue(StartedApp.waitFor(() -> find(WeituoHost.class) != null && find(WeituoHost.class).isShown()));
		// Frame 2613 is opened directly once the trading home shows, which confirms the login went
		// through.
		AppContext.dispatchEvent(new RequestMessage(1, 2613));
		WeituoHistoryWeituoQuery[] page = new WeituoHistoryWeituoQuery[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(WeituoHistoryWeituoQuery.class)) != null && page[0].isShown()));
		// Each date field opens a DatePickerDialog. Month 0 is January because DatePicker months
		// are zero-based, so both ends become 2024-01-05.
		for (int id : new int[] { R.id.start_date_et, R.id.end_date_et }) {
			page[0].findViewById(id).performClick();
			android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(2024, 0, 5);
			picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
			StartedApp.idle(100);
		}
		page[0].findViewById(R.id.refresh_buttom).performClick();
		ListView list = (ListView) page[0].findViewById(R.id.listView);
		// The whole row must match exactly, unlike the prefix check in the other test.
		assertTrue("the open order is listed", StartedApp.waitFor(() -> list.getChildCount() == 1
				&& "20240105|093500|600000|浦发银行|买入|6.50|100|已报".equals(texts(list.getChildAt(0)))));
	}

	/** Content of the showing dialog with this title, or "". */
	private static String shown(String title) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns "" when there is no dialog or the latest one is dismissed, so a stale dialog
		// never matches.
		if (d == null || !d.isShowing())
			return "";
		TextView t = (TextView) d.findViewById(R.id.dialog_title);
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		// Both views must exist and the title must match exactly. Any other dialog yields "".
		return t != null && content != null && title.equals(t.getText().toString()) ? content.getText().toString() : "";
	}

	/** The texts of a row's cells, "|"-separated, in order. */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Only visible TextViews with text add a cell, so blank cells leave no empty field between
		// separators.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
