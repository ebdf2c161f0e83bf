/*
 * Drives XiNan service pages end to end in a Robolectric app. Each test starts the app, logs into
 * trading with WeituoLoginTest.logIn, waits for WeituoHost, then dispatches a RequestMessage with
 * a page id so AppContext opens that page. The test fills the page's fields, clicks through the
 * app's dialogs by their ok_btn, and polls with StartedApp.waitFor until the server's reply text
 * appears. The helpers texts, collect and shown flatten view trees and the latest dialog into
 * strings for the assertions, and stop tears down the one app after every test.
 */
package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The XiNan take-profit redemption service (3026, SxzlXinanRedemption), opened the way the service
 * menu (SxzlXinanFirstPage) opens it after the trading login: the page asks the stand-in for the
 * account (3026/20280), the user enters the shares, picks the withdrawal method and confirms; the
 * stand-in keeps the setting (3026/20232) and its answer is shown. The stop-loss service (2735,
 * SxzlXinanOpenAndStop): the page lists the account's service and the agreements, the user sets the
 * reserve, agrees and confirms (3022/20225); the table then shows the service open.
 */
@RunWith(RobolectricTestRunner.class)
public class XiNanServicesTest {
	/**
	 * Assigned at the start of each test, so it stays null for a test that fails before the app
	 * starts.
	 */
	private StartedApp app;

	/**
	 * Runs after every test, passed or failed, so one test's app is stopped before the next test
	 * starts its own.
	 */
	@After
	public void stop() {
		// The null check covers a test that threw before app was assigned.
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void settingTheTakeProfitRedemptionShowsTheServersAnswer() throws Exception {
		app = new StartedApp().start();
		// The page is opened here the way the service menu opens it after the trading login, so
		// waiting for WeituoHost makes sure the session exists before the page request goes out.
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null && find(WeituoHost.class).isShown()));
		RequestMessage open = new RequestMessage(0, 3026);
		// The parameter repeats the page id as an Integer under type 5; the same shape is used for
		// 2735 and 2737 below.
		open.setParam(new RuntimeParam(5, Integer.valueOf(3026)));
		AppContext.dispatchEvent(open);
		// A one-element array lets the waitFor lambda store the page it finds, because a lambda
		// may only capture effectively final locals.
		SxzlXinanRedemption[] page = new SxzlXinanRedemption[1];
		// waitFor polls until the page is both in the window and shown, so the field lookups below
		// never run against a page that is still being built.
		assertTrue("the redemption page shows", StartedApp.waitFor(() -> (page[0] = find(SxzlXinanRedemption.class)) != null
				&& page[0].isShown()));
		// the account the stand-in answered is the one the request text carries
		assertTrue("the account arrives", StartedApp.waitFor(() -> page[0].getRequsetText().contains("ctrlvalue_0=10000001")));

		((EditText) page[0].findViewById(R.id.sxzl_redemption_amount)).setText("500");
		// the user taps the 取款方式 spinner: its list drops down with the methods
		Spinner methods = (Spinner) page[0].findViewById(R.id.withdrawlSpinner);
		// performClick opens the drop-down; the idle lets the looper run so the popup is really
		// showing when it is checked.
		methods.performClick();
		StartedApp.idle(500);
		assertTrue("the methods drop down", methods.isPopupShowing());
		// Index 1 selects the second method, which the confirmation and the final answer both
		// expect to read 快速取款.
		methods.setSelection(1);
		page[0].findViewById(R.id.btn_ok).performClick();
		// shown returns "" unless the latest dialog is showing with this title, so the wait cannot
		// pass on an earlier or closed dialog.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> shown("系统信息").contains("快速取款")));
		// Confirming sends the setting, and the server's answer then replaces the confirmation as
		// the latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> shown("系统信息").startsWith("止盈自动赎回设置成功")));
		// After the wait, the whole message is checked: it echoes the 500 shares typed above and
		// the method picked at index 1.
		assertEquals("止盈自动赎回设置成功：赎回份额500份，快速取款", shown("系统信息"));
	}

	@Test
	public void theStopLossServiceIsOpenedChangedAndStopped() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		// Same login gate as above: the stop-loss page is opened only once the trading home is
		// shown.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null && find(WeituoHost.class).isShown()));
		// as the service menu's row 开启/终止止亏 opens it
		RequestMessage open = new RequestMessage(0, 2735);
		open.setParam(new RuntimeParam(5, Integer.valueOf(2735)));
		AppContext.dispatchEvent(open);
		SxzlXinanOpenAndStop[] page = new SxzlXinanOpenAndStop[1];
		// Waits for the page itself; the agreement and status arrive later, by separate requests.
		assertTrue("the stop-loss page shows", StartedApp.waitFor(() -> (page[0] = find(SxzlXinanOpenAndStop.class)) != null
				&& page[0].isShown()));
		// The agreement titles are added as child TextViews of this container, so the child count
		// tells how many arrived.
		ViewGroup notice = (ViewGroup) page[0].findViewById(R.id.sxzl_notice_content);
		assertTrue("the stand-in's agreement is listed", StartedApp.waitFor(() -> notice.getChildCount() == 1
				&& "《随心止亏服务协议》".equals(((TextView) notice.getChildAt(0)).getText().toString())));
		// texts joins every visible non-empty cell with "|", so contains finds the status cell
		// wherever the table places it.
		assertTrue("the account's service is not open", StartedApp.waitFor(() -> texts(page[0]).contains("未开通")));

		((EditText) page[0].findViewById(R.id.set_reserve_amount)).setText("5000");
		((CheckBox) page[0].findViewById(R.id.sxzl_check_box)).setChecked(true);
		// The reserve and the checked agreement box are set first, and the confirmation must then
		// carry the 5000 typed.
		page[0].findViewById(R.id.btn_ok).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> shown("系统信息").contains("5000")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// The reply formats the reserve with two decimals, so the 5000 typed comes back as
		// 5000.00.
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> "随心止亏服务已开通，保留额度5000.00元".equals(shown("系统信息"))));
		// Closing the reply lets the page query the account again, which refreshes the table.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// 已开通 is not a substring of 未开通, so only the refreshed status can satisfy this wait.
		assertTrue("the table shows the open service", StartedApp.waitFor(() -> texts(page[0]).contains("已开通")));

		// as the menu's row 修改保留额度 opens it: the form shows the kept reserve, the user changes it
		open = new RequestMessage(0, 2737);
		// 2737 opens the same SxzlXinanOpenAndStop class, this time with the modify-reserve form.
		open.setParam(new RuntimeParam(5, Integer.valueOf(2737)));
		AppContext.dispatchEvent(open);
		// page[0] is looked up again because a new instance may now be shown; the form must show
		// the 5000 kept by the earlier setting.
		assertTrue("the kept reserve shows", StartedApp.waitFor(() -> (page[0] = find(SxzlXinanOpenAndStop.class)) != null
				&& "5000".equals(((EditText) page[0].findViewById(R.id.modify_reserve_amount)).getText().toString())));
		((EditText) page[0].findViewById(R.id.modify_reserve_amount)).setText("800");
		page[0].findViewById(R.id.btn_ok).performClick();
		// 800 is turned down before any confirmation appears, so the format message comes up
		// directly in the 系统信息 dialog.
		assertTrue("a reserve under 1000 is refused", StartedApp.waitFor(() -> "保留额度格式有误".equals(shown("系统信息"))));
		// Closing the refusal leaves the form open, so the same field is edited again.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		((EditText) page[0].findViewById(R.id.modify_reserve_amount)).setText("8000");
		page[0].findViewById(R.id.btn_ok).performClick();
		// With 8000 the normal confirm, then answer, sequence follows.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> shown("系统信息").contains("8000")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> "保留额度已修改，保留额度8000.00元".equals(shown("系统信息"))));
		// Closes the answer before the page is reopened, so the later shown() checks read only the
		// new dialogs.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

		// 开启/终止止亏 again: the user picks 暂停, agrees and confirms
		open = new RequestMessage(0, 2735);
		open.setParam(new RuntimeParam(5, Integer.valueOf(2735)));
		// Opening 2735 again shows the service in its opened state.
		AppContext.dispatchEvent(open);
		// Waits until ll_3 is hidden and the table reads 已开通, so the page already reflects the
		// open service before the spinner is changed.
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(SxzlXinanOpenAndStop.class)) != null && page[0].isShown()
				&& page[0].findViewById(R.id.ll_3).getVisibility() == View.GONE && texts(page[0]).contains("已开通")));
		((Spinner) page[0].findViewById(R.id.sxzl_spinner)).setSelection(1);
		((CheckBox) page[0].findViewById(R.id.sxzl_check_box)).setChecked(true);
		page[0].findViewById(R.id.btn_ok).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> shown("系统信息").contains("暂停")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// The reply names the pause chosen at spinner index 1.
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> "随心止亏服务已暂停".equals(shown("系统信息"))));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// After the reply is closed, the table goes back to 未开通.
		assertTrue("the table shows the service stopped", StartedApp.waitFor(() -> texts(page[0]).contains("未开通")));
	}

	/** XiNan bank-wealth subscription (3106, YhlcRgXiNan): opened by the bank product detail's buy button with the product code, it looks the product up; the order is confirmed and taken. */
	@Test
	public void buyingABankProductLooksItUpAndSubmits() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		// Waits on the session's logged-in flag as well as on WeituoHost, so both are in place
		// before the subscription page is opened.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null && find(WeituoHost.class).isShown()
				&& AppContext.getUserSession().isLoggedIn()));
		// as FinanceYHLCDetail's buy button opens it
		RequestMessage open = new RequestMessage(0, 3106);
		// The product code travels as a String under type 6, unlike the Integer page ids passed
		// under type 5 above.
		open.setParam(new RuntimeParam(6, "200001"));
		AppContext.dispatchEvent(open);
		YhlcRgXiNan[] page = new YhlcRgXiNan[1];
		assertTrue("the subscription page shows", StartedApp.waitFor(() -> (page[0] = find(YhlcRgXiNan.class)) != null
				&& page[0].isShown()));
		TextView name = (TextView) page[0].findViewById(R.id.productName);
		// The name is filled only after the product lookup returns, which makes it the sign that
		// the lookup is done.
		assertTrue("the product is looked up", StartedApp.waitFor(() -> "薪金宝理财".equals(name.getText().toString())));
		assertEquals("认购期", ((TextView) page[0].findViewById(R.id.status)).getText().toString());
		((EditText) page[0].findViewById(R.id.rengou_jine_et)).setText("60000");
		// The amount 60000 is typed before the tap, and the confirmation shows it with two
		// decimals.
		page[0].findViewById(R.id.btn_rengou).performClick();
		// This confirmation uses the weituo_confirm_text layout rather than the prompt_content
		// that shown() reads, so the test looks it up directly.
		assertTrue("the order is to be confirmed", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.weituo_confirm_text) != null
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.weituo_confirm_text)).getText().toString().contains("认购金额：60000.00")));
		// This dialog's ok is dialog_button_ok, not the ok_btn of the prompt dialogs.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// The result comes up as a platform AlertDialog; String.valueOf turns a null message into
		// "null", so contains stays false until the real message is set.
		assertTrue("the order is taken", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
				((ShadowAlertDialog) Shadow.extract(ShadowAlertDialog.getLatestAlertDialog())).getMessage()).contains("认购委托已提交：薪金宝理财 60000.00元")));
	}

	/** The texts of a view's visible text cells, "|"-separated, in order. */
	private static String texts(View v) {
		// Builds one string from the whole subtree through collect.
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Only visible TextViews with text are taken, and a TextView is not descended into; empty
		// cells add nothing, so for cells A, empty, B the result is "A|B".
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			// The separator goes in only when something is already collected, so the string never
			// starts with "|".
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** Content of the showing dialog with this title, or "". */
	private static String shown(String title) {
		// Reads only the latest dialog; an older dialog still open underneath is never seen.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		// Dialogs without both views, such as the weituo_confirm_text one, give "".
		TextView t = (TextView) d.findViewById(R.id.dialog_title);
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		// The title must match exactly before the content is returned, which keeps one dialog's
		// text from matching another's wait.
		return t != null && content != null && title.equals(t.getText().toString()) ? content.getText().toString() : "";
	}

	/**
	 * Searches the main window's decor view, so pages, dialogs not included, are found wherever
	 * the app placed them.
	 */
	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
