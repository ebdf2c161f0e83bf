/*
 * Exercises more trading pages in a Robolectric app against the stub server's account data. open
 * starts the app, logs in, waits for WeituoHost, dispatches the page id and returns the shown page
 * as the requested type. Each test fills fields, taps buttons, confirms dialogs and polls with
 * StartedApp.waitFor until the server's answer appears. Two dialog readers exist because the pages
 * use two kinds of dialog: shown reads the app's titled prompt dialogs, and alert reads platform
 * AlertDialogs through their shadow. relogin reopens the login page to check a changed password,
 * and texts flattens list rows into "|"-joined strings.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.WeiTuoPhoneNumVerify;
import com.evtanix.android.weituo.component.aqgl.SafetyManagementSzylxx;
import com.evtanix.android.weituo.component.dyh.DYHAccountCapitalQuery;
import com.evtanix.android.weituo.component.dyh.DYHBankToStock;
import com.evtanix.android.weituo.component.dyh.DYHStockToBank;
import com.evtanix.android.weituo.component.dyh.DYHZJGLFirstpage;
import com.evtanix.android.weituo.component.dyh.DYHZjlscxransferHistory;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * More trading pages, opened by their page ids after logging in as 10000001 (stubs/server-data/stocks.txt:
 * 100000.00 available, trade password 123456, communication password 888888, 工商银行 with 50000.00, bank
 * password 1234, 招商银行 with 20000.00, bank password 5678): changing a password, the customer info, the reserved security info, the capital outflow,
 * the multi-bank transfer, capital query and transfer records, and the phone verification.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeMorePagesTest {
	/**
	 * Set by open at the start of each test; it stays null if a test fails before then.
	 */
	private StartedApp app;

	/**
	 * Stops the app after every test, so the next test's open starts from a fresh app.
	 */
	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void changingTheCommunicationPassword() throws Exception {
		// Each test calls open once, which starts its own app and logs in.
		WeiTuoRevisePassword page = open(2693, WeiTuoRevisePassword.class);
		((EditText) page.findViewById(R.id.et_password_comm)).setText("888888");
		((EditText) page.findViewById(R.id.et_reg_password)).setText("666666");
		((EditText) page.findViewById(R.id.et_reg_password_config)).setText("666666");
		page.findViewById(R.id.btn_ok).performClick();
		// The confirmation title comes from the string resource system_info, so the check follows
		// the app's own text.
		assertTrue(StartedApp.waitFor(() -> "确定修改密码吗？".equals(shown(getString(R.string.system_info)))));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the stand-in's answer shows",
				StartedApp.waitFor(() -> "密码已修改，下次登录请使用新密码".equals(shown("修改成功"))));
		// After a successful change, the page clears the old-password field.
		assertEquals("", ((EditText) page.findViewById(R.id.et_password_comm)).getText().toString());
	}

	@Test
	public void changingTheTradePasswordMakesTheOldOneFail() throws Exception {
		// 2692 opens the same WeiTuoRevisePassword page as 2693 above, here used for the trade
		// password that login checks.
		WeiTuoRevisePassword page = open(2692, WeiTuoRevisePassword.class);
		((EditText) page.findViewById(R.id.et_password_comm)).setText("123456");
		((EditText) page.findViewById(R.id.et_reg_password)).setText("112233");
		((EditText) page.findViewById(R.id.et_reg_password_config)).setText("112233");
		page.findViewById(R.id.btn_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> "确定修改密码吗？".equals(shown(getString(R.string.system_info)))));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue(StartedApp.waitFor(() -> "密码已修改，下次登录请使用新密码".equals(shown("修改成功"))));
		// Closes the success message so the login page's later dialogs become the latest.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// the next login (2602, as the app opens it when the session ends): the old password is refused
		relogin("123456");
		// shownAny ignores the title, because only the refusal text is known here.
		assertTrue(StartedApp.waitFor(() -> "账号或密码错误".equals(shownAny())));
		// dismiss closes the refusal without any button action, leaving the login page ready for
		// the second try.
		ShadowDialog.getLatestDialog().dismiss();
		// A refused login leaves the session logged out, which proves the old password no longer
		// works.
		assertFalse(AppContext.getUserSession().isLoggedIn());
		relogin("112233");
		// The new password logs in and brings back the trading home.
		assertTrue(StartedApp.waitFor(() -> AppContext.getUserSession().isLoggedIn() && find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown()));
	}

	/**
	 * Reopens login as the app does when a session ends, then logs in with the given password; the
	 * caller checks the outcome.
	 */
	private void relogin(String password) throws InterruptedException {
		// Sends 2602 by its page id.
		AppContext.dispatchEvent(new RequestMessage(0, 2602));
		WeituoLogin[] login = new WeituoLogin[1];
		// Waits until the login page is shown before any field is touched.
		assertTrue(StartedApp.waitFor(() -> (login[0] = find(WeituoLogin.class)) != null && login[0].isShown()));
		// touching the account field asks for the branch list, as on the first login
		((TextView) login[0].findViewById(R.id.weituo_edit_account)).dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The branch name is filled only after the branch list answers, so login is not pressed
		// before that.
		assertTrue(StartedApp.waitFor(() -> "模拟营业部".equals(((TextView) login[0].findViewById(R.id.yyb_view)).getText().toString())));
		((EditText) login[0].findViewById(R.id.weituo_edit_account)).setText("10000001");
		((EditText) login[0].findViewById(R.id.weituo_edit_trade_password)).setText(password);
		// Only taps login; the result is polled by the caller.
		login[0].findViewById(R.id.weituo_btn_login).performClick();
	}

	/**
	 * Prompt text of the latest showing dialog, whatever its title, or "".
	 */
	private static String shownAny() {
		Dialog d = ShadowDialog.getLatestDialog();
		// null when there is no dialog, when it is closed, or when its layout lacks
		// prompt_content; all three give "".
		TextView content = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.prompt_content);
		// Never returns null, so callers can compare with equals directly.
		return content == null ? "" : content.getText().toString();
	}

	@Test
	public void changingTheCustomerInfo() throws Exception {
		ChangeUserinfo page = open(2695, ChangeUserinfo.class);
		EditText mobile = (EditText) page.findViewById(R.id.userinfo_mobile);
		EditText address = (EditText) page.findViewById(R.id.userinfo_address);
		// Both fields are typed before the change button is tapped, so both go in one change
		// request.
		mobile.setText("13800000000");
		address.setText("上海市浦东新区1号");
		page.findViewById(R.id.btn_change_userinfo).performClick();
		// The success message comes up as a titled prompt, read by shown.
		assertTrue(StartedApp.waitFor(() -> "客户资料已修改".equals(shown("修改成功"))));
		// Closing the message makes the page query the stored info again.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// closing the message asks again: the stored info comes back
		mobile.setText("");
		// The field was cleared first, so this wait passes only when the query writes the stored
		// number back.
		assertTrue("the info is queried again",
				StartedApp.waitFor(() -> "13800000000".equals(mobile.getText().toString())));
		// The address is checked once the mobile is back, since both are filled by the same reply.
		assertEquals("上海市浦东新区1号", address.getText().toString());
	}

	@Test
	public void settingTheReservedInfo() throws Exception {
		SafetyManagementSzylxx page = open(2697, SafetyManagementSzylxx.class);
		TextView current = (TextView) page.findViewById(R.id.szylxx_current);
		// The content area becomes visible once the current info has loaded; typing before that
		// could be overwritten.
		assertTrue(StartedApp.waitFor(() -> page.findViewById(R.id.szylxx_content).getVisibility() == View.VISIBLE));
		((EditText) page.findViewById(R.id.szylxx_input)).setText("蓝色天空");
		page.findViewById(R.id.btn_szylxx).performClick();
		// This page answers with a platform AlertDialog, so alert is used instead of shown.
		assertTrue(StartedApp.waitFor(() -> "预留信息已设置为：蓝色天空".equals(alert("设置成功"))));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the message is closed, the current-info label is refreshed to the value just set.
		assertTrue("the page shows the new info", StartedApp.waitFor(() -> "蓝色天空".equals(current.getText().toString())));
	}

	@Test
	public void movingCapitalOut() throws Exception {
		CapitalOutflows page = open(2696, CapitalOutflows.class);
		TextView available = (TextView) page.findViewById(R.id.outflows_available);
		// Waits for the available funds to load, so the amount is entered against a known balance.
		assertTrue(StartedApp.waitFor(() -> "100000.00".equals(available.getText().toString())));
		((EditText) page.findViewById(R.id.outflows_amount)).setText("500");
		page.findViewById(R.id.btn_capital_outflows).performClick();
		// startsWith allows further text after the amount in the message.
		assertTrue(StartedApp.waitFor(() -> shown("转出成功").startsWith("证券转银行成功，金额500.00元")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// The balance is read again after the message: 100000.00 minus 500 gives 99500.00.
		assertTrue("the funds left are shown", StartedApp.waitFor(() -> "99500.00".equals(available.getText().toString())));
	}

	@Test
	public void multiBankTransferAndCapitalQuery() throws Exception {
		DYHZJGLFirstpage menu = open(2910, DYHZJGLFirstpage.class);
		// getChildCount counts the rows laid out, so this waits until all 5 menu rows exist.
		assertTrue(StartedApp.waitFor(() -> menu.getChildCount() == 5));
		// the user taps 银行转证券 (row 1)
		menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
		DYHBankToStock[] page = new DYHBankToStock[1];
		// The bank-to-securities page replaces the menu; it is found by class.
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(DYHBankToStock.class)) != null && page[0].isShown()));
		Spinner banks = (Spinner) page[0].findViewById(R.id.dyh_bank_list);
		// The adapter is filled from the account's two banks, and the first bank starts out
		// selected.
		assertTrue("both banks are listed", StartedApp.waitFor(() -> banks.getAdapter() != null
				&& banks.getAdapter().getCount() == 2 && "工商银行".equals(banks.getSelectedItem())));
		// 1000.00 in from 招商银行 ...
		banks.setSelection(1);
		((EditText) page[0].findViewById(R.id.dyh_bank_password)).setText("5678");
		((EditText) page[0].findViewById(R.id.dyh_amount)).setText("1000");
		// The transfer goes to the second bank with that bank's password.
		page[0].findViewById(R.id.dyh_transfer).performClick();
		// The confirmation shows the amount as typed, 1000元, while the success message formats it
		// as 1000.00.
		assertTrue(StartedApp.waitFor(() -> alert("银行转证券确认").equals("银行：招商银行\n转账金额：1000元")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(StartedApp.waitFor(() -> alert("转账成功").startsWith("银行转证券成功，金额1000.00元")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// ... and 400.00 out to 工商银行 (2912, the menu's 证券转银行)
		AppContext.dispatchEvent(new RequestMessage(1, 2912));
		DYHStockToBank[] out = new DYHStockToBank[1];
		// Also waits for the spinner's adapter, since the bank list arrives after the page shows.
		assertTrue(StartedApp.waitFor(() -> (out[0] = find(DYHStockToBank.class)) != null && out[0].isShown()
				&& ((Spinner) out[0].findViewById(R.id.dyh_bank_list)).getAdapter() != null));
		((EditText) out[0].findViewById(R.id.dyh_bank_password)).setText("1234");
		((EditText) out[0].findViewById(R.id.dyh_amount)).setText("400");
		// Uses the first bank's password, because that bank stays selected.
		out[0].findViewById(R.id.dyh_transfer).performClick();
		assertTrue(StartedApp.waitFor(() -> alert("证券转银行确认").equals("银行：工商银行\n转账金额：400元")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(StartedApp.waitFor(() -> alert("转账成功").startsWith("证券转银行成功，金额400.00元")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// The capital query is opened by its id, after both transfers.
		AppContext.dispatchEvent(new RequestMessage(1, 2913));
		DYHAccountCapitalQuery[] query = new DYHAccountCapitalQuery[1];
		assertTrue(StartedApp.waitFor(() -> (query[0] = find(DYHAccountCapitalQuery.class)) != null && query[0].isShown()));
		ListView list = (ListView) query[0].findViewById(R.id.dragable_listview);
		// Row 0 is read from the laid-out child, while row 1 comes through getView in case it is
		// not laid out. Its balance is 100000.00 plus 1000 minus 400, which gives 100600.00.
		assertTrue("the account's capital is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 2
				&& texts(list.getChildAt(0)).startsWith("10000001|工商银行|人民币|100600.00|100600.00")
				&& texts(list.getAdapter().getView(1, null, list)).contains("|招商银行|人民币|")));

		// 转账流水 from 2024-01-01 (the stand-in's market date is 2024-01-05) lists the transfer
		AppContext.dispatchEvent(new RequestMessage(1, 2914));
		DYHZjlscxransferHistory[] history = new DYHZjlscxransferHistory[1];
		assertTrue(StartedApp.waitFor(() -> (history[0] = find(DYHZjlscxransferHistory.class)) != null
				&& history[0].isShown()));
		// Tapping the start-date field opens a DatePickerDialog, which is then the latest dialog.
		history[0].findViewById(R.id.start_date_et).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 0 means January.
		picker.updateDate(2024, 0, 1);
		// The positive button writes the picked date into the field.
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		TextView start = (TextView) history[0].findViewById(R.id.start_date_et);
		// The query is run only after the field shows the date, so it uses the new start date.
		assertTrue(StartedApp.waitFor(() -> "2024-01-01".equals(start.getText().toString())));
		// Runs the history query with the new start date.
		history[0].findViewById(R.id.btn_query).performClick();
		ListView records = (ListView) history[0].findViewById(R.id.dragable_listview);
		// The newest transfer is listed first: the 400 out comes before the 1000 in made earlier.
		assertTrue("both transfers are listed", StartedApp.waitFor(() -> records.getAdapter().getCount() == 2
				&& texts(records.getChildAt(0)).startsWith("20240105|证券转银行|400.00|工商银行|成功")
				&& texts(records.getAdapter().getView(1, null, records)).startsWith("20240105|银行转证券|1000.00|招商银行|成功")));
	}

	@Test
	public void verifyingThePhoneNumber() throws Exception {
		// The phone is typed before the code button is tapped, so the request has a number to send
		// to.
		WeiTuoPhoneNumVerify page = open(2698, WeiTuoPhoneNumVerify.class);
		((EditText) page.findViewById(R.id.verify_phone)).setText("13800000000");
		Button getCode = (Button) page.findViewById(R.id.verify_get_code);
		// The tap requests a code and starts a countdown on the button.
		getCode.performClick();
		// While counting down, the button is disabled and its label carries the seconds left in
		// brackets.
		assertTrue("the button counts down", StartedApp.waitFor(() -> !getCode.isEnabled()
				&& getCode.getText().toString().matches("获取验证码\\(\\d+\\)")));
		((EditText) page.findViewById(R.id.verify_code)).setText("12");
		// "12" does not match the sent code, so the page refuses it.
		page.findViewById(R.id.verify_ok).performClick();
		// The refusal is a platform AlertDialog titled 提示.
		assertTrue(StartedApp.waitFor(() -> "验证码错误，请重新输入".equals(alert("提示"))));
		// the code the stand-in sent to the mobile verifies it
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the page checks it against the code in the stand-in's answer (the countdown starts at the tap)
		assertTrue("the code reaches the page", StartedApp.waitFor(() -> org.robolectric.util.ReflectionHelpers.<Integer>getField(page, "returnCode") >= 0));
		((EditText) page.findViewById(R.id.verify_code)).setText(app.server.getConfirmCode("13800000000"));
		// The code is taken from the test server for this phone number and typed in before the
		// tap.
		page.findViewById(R.id.verify_ok).performClick();
		// The same 提示 dialog now carries the success text.
		assertTrue(StartedApp.waitFor(() -> "手机号码验证成功".equals(alert("提示"))));
	}

	/**
	 * Starts the app, logs in, opens pageId and returns the page once it is shown; every test
	 * begins by calling it.
	 */
	private <T extends View> T open(int pageId, Class<T> type) throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue(StartedApp.waitFor(() -> find(WeituoHost.class) != null && find(WeituoHost.class).isShown()));
		// The RequestMessage carries just the page id; AppContext opens the page from it.
		AppContext.dispatchEvent(new RequestMessage(1, pageId));
		// Object[] is used because a generic T[] cannot be created; the lambda stores the page it
		// finds here.
		Object[] page = new Object[1];
		assertTrue(type.getSimpleName() + " shows",
				StartedApp.waitFor(() -> (page[0] = find(type)) != null && ((View) page[0]).isShown()));
		// type.cast checks the type at run time and returns the page as T.
		return type.cast(page[0]);
	}

	/**
	 * Reads the text from the running app's resources.
	 */
	private String getString(int id) {
		return app.main.getResources().getString(id);
	}

	/** Content of the showing prompt/confirm dialog with this title, or "". */
	private static String shown(String title) {
		// Reads only the latest dialog; a dialog still open underneath is ignored.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		// Dialogs without these two views give "", so a platform AlertDialog never matches here.
		TextView t = (TextView) d.findViewById(R.id.dialog_title);
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		// The title must match exactly before the content is returned.
		return t != null && content != null && title.equals(t.getText().toString()) ? content.getText().toString() : "";
	}

	/** Message of the showing AlertDialog with this title, or "". */
	private static String alert(String title) {
		// Looks at the latest AlertDialog only; a closed one gives "".
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !d.isShowing())
			return "";
		// The shadow gives the title and message that were set on the dialog.
		ShadowAlertDialog s = Shadows.shadowOf(d);
		// String.valueOf makes a null title compare as "null" instead of throwing.
		return title.equals(String.valueOf(s.getTitle())) ? String.valueOf(s.getMessage()) : "";
	}

	/**
	 * Joins a row's visible cells with "|"; for example, the cells of one capital row read as
	 * 10000001|工商银行|人民币|….
	 */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A TextView is taken whole and not searched further; empty or hidden cells are left out,
		// so they leave no empty fields between separators.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			// The separator goes in only after the first cell, so the string never starts with
			// "|".
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof android.view.ViewGroup) {
			// Child order decides field order, which the startsWith checks on list rows rely on.
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		// Uses WeituoLoginTest's search over the main window's decor view.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
