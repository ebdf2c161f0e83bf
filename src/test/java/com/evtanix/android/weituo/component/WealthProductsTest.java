/*
 * Drives the wealth-product pages of the trading app end to end under Robolectric, using account
 * 10000001 throughout. Each test starts a fresh app into the shared `app` field, logs in, and
 * waits for the trading home and a logged-in session before dispatching a RequestMessage for a
 * frame id. It then finds the page among the main window's views, types, clicks and answers
 * dialogs, and asserts the texts the server data sends back. Every check is wrapped in
 * StartedApp.waitFor, so each step waits for an asynchronous page or reply instead of reading the
 * screen once. The private helpers find pages, flatten row texts, read titled dialogs, and replay
 * the trust account, subscription and risk-test steps that several tests share.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtanix.android.component.jhlc.JhlcAsssts;
import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;
import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;
import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;
import com.evtanix.android.weituo.component.jhlc.JhlcFirstPage;
import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;
import com.evtanix.android.weituo.component.xtlc.XtlcFirstPage;
import com.evtanix.android.weituo.component.xtlc.XtlcKh;
import com.evtanix.android.weituo.component.xtlc.XtlcKhPageNavi;
import com.evtanix.android.weituo.component.xtlc.XtlcCd;
import com.evtanix.android.weituo.component.xtlc.XtlcRg;
import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;
import com.evtanix.android.weituo.component.yhlc.YhlcCd;
import com.evtanix.android.weituo.component.yhlc.YhlcDrwt;
import com.evtanix.android.weituo.component.yhlc.YhlcFirstPage;
import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;
import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Wealth products (stubs/server-data/stocks.txt "product" records) after logging in as 10000001.
 */
@RunWith(RobolectricTestRunner.class)
public class WealthProductsTest {
	/**
	 * The app run by the current test; it stays null until a test starts it, and `stop` shuts it
	 * down after the test.
	 */
	private StartedApp app;

	/**
	 * JUnit runs this after every test, failed ones included, so no started app lives on into the
	 * next test.
	 */
	@After
	public void stop() {
		// A test that fails before `start` returns leaves `app` null, and there is then nothing to
		// stop.
		if (app != null) {
			app.stop();
		}
	}

	/** Trust subscription (3193, XtlcRg): a product code brings its name and minimum amount; subscribing
	 *  without a trust account offers to open one (3195, XtlcKh: the trust companies to choose from). */
	@Test
	public void trustSubscriptionLooksUpTheProductAndOffersTheAccountOpening() throws Exception {
		// Each test starts its own app and logs in again, so tests share no session or server-side
		// state through this field.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		// Frames are dispatched only after the host view shows and the session reports logged in;
		// the same guard opens every test.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		// 信托理财 (3191, XtlcFirstPage): the menu asks for the risk assessment first, then opens 信托认购
		AppContext.dispatchEvent(new RequestMessage(1, 3191));
		// A one-element array lets the lambda store the page it finds, since a lambda may only
		// capture effectively final locals.
		XtlcFirstPage[] menu = new XtlcFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(XtlcFirstPage.class)) != null && menu[0].isShown()));
		// The prompt is recognised by its message text, because the latest alert could also be a
		// dialog left over from login.
		assertTrue("the risk assessment is asked for", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("风险测评")));
		// Declining the assessment leaves the menu usable; the assertions below depend on that,
		// since the menu rows must still load.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		ListView rows = (ListView) menu[0].findViewById(R.id.listview);
		// The click below needs the rows to be laid out as child views, so the test waits until
		// all four exist before reading row 1.
		assertTrue(StartedApp.waitFor(() -> rows.getChildCount() == 4));
		assertEquals("信托认购", texts(rows.getChildAt(1)));
		// Position 1 and its adapter id are passed as a real tap would pass them, so the menu's
		// item listener sees a normal selection.
		rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
		XtlcRg[] page = new XtlcRg[1];
		assertTrue("the subscription page shows", StartedApp.waitFor(() -> (page[0] = find(XtlcRg.class)) != null
				&& page[0].isShown()));

		// the user types the code one digit at a time (the page looks it up at the sixth)
		EditText code = (EditText) page[0].findViewById(R.id.found_code_et);
		// Appending one digit at a time makes six separate text changes, as typing would, instead
		// of a single setText change.
		for (char digit : "300001".toCharArray()) {
			code.append(String.valueOf(digit));
		}
		TextView name = (TextView) page[0].findViewById(R.id.productName);
		EditText amount = (EditText) page[0].findViewById(R.id.rengou_jine_et);
		// Both fields are filled from the lookup reply; the amount field receives the product's
		// minimum formatted with two decimals.
		assertTrue("the product is looked up", StartedApp.waitFor(() -> "稳盈一号集合信托".equals(name.getText().toString())));
		assertEquals("1000000.00", amount.getText().toString());

		// The account has no trust account yet, so subscribing brings up a prompt titled 提示
		// instead of taking the order.
		page[0].findViewById(R.id.btn_rengou).performClick();
		// `shown` returns "" until a showing dialog has exactly this title, so the check keeps
		// waiting through any earlier dialog.
		assertTrue("no trust account yet", StartedApp.waitFor(() -> shown("提示").contains("一号信托公司的信托账户")));

		// the dialog's 开户 button opens the account opening page, listing the trust companies
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		XtlcKh[] kh = new XtlcKh[1];
		assertTrue("the account opening page shows", StartedApp.waitFor(() -> (kh[0] = find(XtlcKh.class)) != null
				&& kh[0].isShown()));
		ListView companies = (ListView) kh[0].findViewById(R.id.lv_wkhlist);
		// The company list fills asynchronously; its two rows are checked by their name views, in
		// the order the server sends them.
		assertTrue("the trust companies are listed", StartedApp.waitFor(() -> companies.getChildCount() == 2));
		assertEquals("一号信托公司", ((TextView) companies.getChildAt(0).findViewById(R.id.tv_jgmc)).getText().toString());
		assertEquals("二号信托公司", ((TextView) companies.getChildAt(1).findViewById(R.id.tv_jgmc)).getText().toString());
	}

	/** Trust account opening (3195, XtlcKh) asks for the risk test first (3062 -> 2642, XtlcRiskTest); a subscription
	 *  (3193, XtlcRg) above the account's level gets the 3118 warning, whose 风险测评 button (3192) retakes the test;
	 *  then the subscription is taken and listed by 信托撤单 (3196, XtlcCd). */
	@Test
	public void trustAccountRiskTestAndSubscription() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		// The account opening page is dispatched directly here, not reached through the trust
		// menu.
		AppContext.dispatchEvent(new RequestMessage(0, 3195));
		// The first attempt must fail, because no risk test has been taken yet for this account.
		openTrustAccount();
		assertTrue("the risk test comes first", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("请先完成风险测评")));
		// The positive button leads into the questionnaire, which `takeRiskTest` then waits for.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// These answers give the cautious level, which is below the product's level, so the later
		// subscription is warned.
		takeRiskTest("A,A,B,B", "稳健型");

		// The second attempt, made after the test, succeeds, and the alert confirms that the
		// account was opened.
		AppContext.dispatchEvent(new RequestMessage(0, 3195));
		openTrustAccount();
		assertTrue("the account is opened", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("信托账户已开立")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

		// A null amount subscribes the looked-up minimum; the warning names both the account's
		// level and the product's level.
		subscribeTrust(null);
		assertTrue("a level below the product's is warned", StartedApp.waitFor(() -> shown("风险提示").contains("稳健型")
				&& shown("风险提示").contains("平衡型")));
		// The warning's confirm button retakes the risk test instead of going on with the order.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// These answers raise the level to one that covers the product, so the next subscription
		// is accepted.
		takeRiskTest("C,C,D,D", "成长型");

		// Same request as before; only the stored risk level has changed between the two attempts.
		subscribeTrust(null);
		assertTrue("the subscription is taken", StartedApp.waitFor(() -> shown("提示").contains("认购委托已提交：稳盈一号集合信托 1000000.00元")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// The cancel page lists open orders; its single row joins the code, name and amount that
		// `texts` collects.
		AppContext.dispatchEvent(new RequestMessage(1, 3196));
		XtlcCd[] cd = new XtlcCd[1];
		// Exactly one row is expected here, because the second subscription below has not been
		// made yet.
		assertTrue("信托撤单 lists it", StartedApp.waitFor(() -> (cd[0] = find(XtlcCd.class)) != null && cd[0].isShown()
				&& ((ListView) cd[0].findViewById(R.id.dragable_listview)).getChildCount() == 1
				&& texts(((ListView) cd[0].findViewById(R.id.dragable_listview)).getChildAt(0)).contains("300001|稳盈一号集合信托|1000000.00")));

		// an amount typed over the minimum is the one subscribed
		subscribeTrust("2500000");
		assertTrue("the typed amount is subscribed", StartedApp.waitFor(() -> shown("提示").contains("认购委托已提交：稳盈一号集合信托 2500000.00元")));
	}

	/** XtlcKh: the user picks the first trust company and submits */
	private void openTrustAccount() throws Exception {
		// The test waits for both companies to be laid out, so that `getChildAt(0)` below has a
		// view to click.
		XtlcKh[] kh = new XtlcKh[1];
		assertTrue("the account opening page shows", StartedApp.waitFor(() -> (kh[0] = find(XtlcKh.class)) != null && kh[0].isShown()
				&& ((ListView) kh[0].findViewById(R.id.lv_wkhlist)).getChildCount() == 2));
		ListView companies = (ListView) kh[0].findViewById(R.id.lv_wkhlist);
		// The first company is chosen, then the query/submit button sends the opening request for
		// it.
		companies.performItemClick(companies.getChildAt(0), 0, companies.getItemIdAtPosition(0));
		kh[0].findViewById(R.id.cxBtn).performClick();
	}

	/** XtlcRg: the user types 300001, and the amount when one is given (else the minimum shown stays), and subscribes */
	private void subscribeTrust(String amount) throws Exception {
		// The subscription page is reopened on each call, so every call starts from the page's own
		// state.
		AppContext.dispatchEvent(new RequestMessage(1, 3193));
		XtlcRg[] page = new XtlcRg[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(XtlcRg.class)) != null && page[0].isShown()));
		EditText code = (EditText) page[0].findViewById(R.id.found_code_et);
		// A code left by an earlier call is cleared first, so the six appended digits make up the
		// whole code.
		code.setText("");
		for (char digit : "300001".toCharArray()) {
			code.append(String.valueOf(digit));
		}
		// Waiting for the looked-up minimum means a typed amount is set after the reply has filled
		// the field, not before it.
		assertTrue(StartedApp.waitFor(() -> "1000000.00".equals(((EditText) page[0].findViewById(R.id.rengou_jine_et)).getText().toString())));
		// Without an amount the minimum filled in by the lookup stays in the field and is what
		// gets subscribed.
		if (amount != null) {
			((EditText) page[0].findViewById(R.id.rengou_jine_et)).setText(amount);
		}
		page[0].findViewById(R.id.btn_rengou).performClick();
	}

	/** XtlcRiskTest: the questionnaire shows; the user's answers (as its script sends them) give the level shown */
	private void takeRiskTest(String answers, String level) throws Exception {
		// The page counts as ready only once its web view has loaded a file whose content holds
		// the questionnaire title.
		XtlcRiskTest[] page = new XtlcRiskTest[1];
		assertTrue("the questionnaire shows", StartedApp.waitFor(() -> (page[0] = find(XtlcRiskTest.class)) != null
				&& page[0].isShown() && loaded(page[0]).contains("风险承受能力测评")));
		WebView web = (WebView) page[0].findViewById(R.id.webview);
		// The answers are submitted by calling the web view client directly with a URL of the form
		// the page's script sends: an action, then |-separated key*value fields for the page, the
		// comma-separated answers and the command.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"action=req_risk_ask^param*html/fxpc/mobile_ask_new.html|answer*" + answers + "|cmd*ajax_risk_submit|");
		// The result is read back from the next file the web view loads, which states the level
		// the answers gave.
		assertTrue("the level shows", StartedApp.waitFor(() -> loaded(page[0]).contains("您的风险承受能力：" + level)));
	}

	/** the page the risk test's web view shows (the file it loaded) */
	private static String loaded(XtlcRiskTest page) {
		// The shadow records the last URL passed to loadUrl; no load yet gives null, which is
		// mapped to "".
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		try {
			return url == null ? "" : new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(url.substring("file://".length()))), "UTF-8");
		} catch (java.io.IOException e) {
			// An unreadable file yields "" so the caller's waitFor keeps polling instead of
			// failing on an exception.
			return "";
		}
	}

	/** Bank-wealth subscription (3081, YhlcRg): a product code brings its name, status, the funds and the
	 *  minimum amount; subscribing asks to confirm, and the confirmed order takes the funds. */
	@Test
	public void bankSubscriptionConfirmsTheOrderAndTakesTheFunds() throws Exception {
		// This flow covers subscription, the funds check, the day's orders and the cancel, in that
		// order, because each step reads what the one before it left.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		// 银行理财 (3080, YhlcFirstPage): without a risk assessment the menu asks for one first; its OK opens it (3091)
		AppContext.dispatchEvent(new RequestMessage(1, 3080));
		YhlcFirstPage[] menu = new YhlcFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(YhlcFirstPage.class)) != null && menu[0].isShown()));
		assertTrue("the risk assessment is asked for", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("风险测评")));
		// The prompt is kept so that a later check can tell whether any new alert has replaced it.
		android.app.AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		tip.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Taking the test here records a level, so reopening the menu should not ask again.
		takeRiskTest("B,B,B,B", "稳健型");
		// Reopening the menu after the test is what checks that the assessment now counts.
		AppContext.dispatchEvent(new RequestMessage(1, 3080));
		assertTrue("the menu shows again", StartedApp.waitFor(() -> (menu[0] = find(YhlcFirstPage.class)) != null && menu[0].isShown()));
		// The pause gives the menu time to raise a prompt if it would; absence can't be awaited,
		// so a fixed wait is used.
		Thread.sleep(500);
		// The latest alert being the same object proves no new prompt was shown.
		assertTrue("no more asking", ShadowAlertDialog.getLatestAlertDialog() == tip);
		ListView rows0 = (ListView) menu[0].findViewById(R.id.listview);
		// This menu has five rows, and row 1 is the subscription entry.
		assertTrue(StartedApp.waitFor(() -> rows0.getChildCount() == 5));
		assertEquals("理财认购", texts(rows0.getChildAt(1)));
		rows0.performItemClick(rows0.getChildAt(1), 1, rows0.getItemIdAtPosition(1));
		YhlcRg[] page = new YhlcRg[1];
		assertTrue("the subscription page shows", StartedApp.waitFor(() -> (page[0] = find(YhlcRg.class)) != null
				&& page[0].isShown()));
		TextView funds = (TextView) page[0].findViewById(R.id.ava_amount_tvshow);
		// The available funds arrive asynchronously, so the test waits for them before typing the
		// code.
		assertTrue("the available funds show", StartedApp.waitFor(() -> "100000.00".equals(funds.getText().toString())));

		EditText code = (EditText) page[0].findViewById(R.id.found_code_et);
		// The bank product is looked up from its six-digit code, typed one digit at a time.
		for (char digit : "200001".toCharArray()) {
			code.append(String.valueOf(digit));
		}
		TextView name = (TextView) page[0].findViewById(R.id.productName);
		assertTrue("the product is looked up", StartedApp.waitFor(() -> "薪金宝理财".equals(name.getText().toString())));
		// Besides the name, the lookup fills the product's status and its minimum amount.
		assertEquals("认购期", ((TextView) page[0].findViewById(R.id.status)).getText().toString());
		EditText amount = (EditText) page[0].findViewById(R.id.rengou_jine_et);
		assertEquals("50000.00", amount.getText().toString());
		// 60000 is above the 50000.00 minimum, and the confirm dialog shows it formatted as
		// 60000.00.
		amount.setText("60000");

		page[0].findViewById(R.id.btn_rengou).performClick();
		Dialog[] confirm = new Dialog[1];
		// The confirm dialog is a custom dialog, so it is found through ShadowDialog and read by
		// its text view instead of an alert message.
		assertTrue("the order is to be confirmed", StartedApp.waitFor(() -> (confirm[0] = ShadowDialog.getLatestDialog()) != null
				&& confirm[0].isShowing() && confirm[0].findViewById(R.id.weituo_confirm_text) != null
				&& ((TextView) confirm[0].findViewById(R.id.weituo_confirm_text)).getText().toString().contains("认购金额：60000.00")));
		// Only the confirmed order is sent; the alert that follows echoes the product name and the
		// amount.
		confirm[0].findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the order is taken", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("认购委托已提交：薪金宝理财 60000.00元")));

		// the funds left: the user opens the page again
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// The page is opened again by dispatching 2607 and then 3081, so the funds are fetched
		// anew.
		AppContext.dispatchEvent(new RequestMessage(1, 2607));
		AppContext.dispatchEvent(new RequestMessage(1, 3081));
		// The funds drop by the order: 100000.00 - 60000.00 = 40000.00.
		assertTrue("the funds are taken", StartedApp.waitFor(() -> (page[0] = find(YhlcRg.class)) != null && page[0].isShown()
				&& "40000.00".equals(((TextView) page[0].findViewById(R.id.ava_amount_tvshow)).getText().toString())));

		// 银行理财当日委托 (3083, YhlcDrwt) lists the order
		AppContext.dispatchEvent(new RequestMessage(1, 3083));
		YhlcDrwt[] drwt = new YhlcDrwt[1];
		assertTrue("the today-orders page shows", StartedApp.waitFor(() -> (drwt[0] = find(YhlcDrwt.class)) != null
				&& drwt[0].isShown()));
		ListView rows = (ListView) drwt[0].findViewById(R.id.dragable_listview);
		assertTrue("the order is listed", StartedApp.waitFor(() -> rows.getChildCount() > 0
				&& texts(rows.getChildAt(0)).contains("200001|薪金宝理财|60000.00")));

		// 银行理财撤单 (3082, YhlcCd): the user taps the order and confirms, and it leaves the list
		AppContext.dispatchEvent(new RequestMessage(1, 3082));
		YhlcCd[] cd = new YhlcCd[1];
		assertTrue("the cancel page shows", StartedApp.waitFor(() -> (cd[0] = find(YhlcCd.class)) != null && cd[0].isShown()));
		ListView orders = (ListView) cd[0].findViewById(R.id.dragable_listview);
		assertTrue("the order can be cancelled", StartedApp.waitFor(() -> orders.getChildCount() > 0
				&& texts(orders.getChildAt(0)).contains("200001|薪金宝理财|60000.00")));
		// The tap uses the row's position and adapter id, as the page's item listener expects.
		orders.performItemClick(orders.getChildAt(0), 0, orders.getItemIdAtPosition(0));
		Dialog[] ask = new Dialog[1];
		assertTrue("the cancel is to be confirmed", StartedApp.waitFor(() -> (ask[0] = ShadowDialog.getLatestDialog()) != null
				&& ask[0].isShowing() && ask[0].findViewById(R.id.weituo_confirm_text) != null
				&& ((TextView) ask[0].findViewById(R.id.weituo_confirm_text)).getText().toString().contains("薪金宝理财")));
		// After the success alert the same ListView instance empties, so the page refreshes its
		// list in place.
		ask[0].findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the order is cancelled", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("撤单成功")));
		// The list is expected to empty with no further user action once the cancel succeeds.
		assertTrue("the order leaves the list", StartedApp.waitFor(() -> orders.getChildCount() == 0));
	}

	/** Cash-wealth rights notice (3040, JhlcAsssts): the stand-in's notice page lists the cash products. */
	@Test
	public void cashWealthNoticeShowsTheProductsOnSale() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		// as the contract pages open it: frame 3040 with the notice to show as parameter
		RequestMessage open = new RequestMessage(0, 3040);
		open.setParam(new RuntimeParam(5, Integer.valueOf(3040)));
		AppContext.dispatchEvent(open);
		JhlcAsssts[] page = new JhlcAsssts[1];
		assertTrue("the notice page shows", StartedApp.waitFor(() -> (page[0] = find(JhlcAsssts.class)) != null
				&& page[0].isShown()));
		WebView web = (WebView) page[0].findViewById(R.id.webview);
		assertTrue("the notice lists the cash product", StartedApp.waitFor(() -> {
			// The notice is loaded as HTML data, not as a URL, so the shadow's last
			// loadDataWithBaseURL call holds its content.
			ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
			return loaded != null && loaded.data.contains("天天利现金管理") && loaded.data.contains("现金理财权益须知");
		}));
	}

	/** Cash-product cancel (3037 现金理财, JhlcFirstPage -> 3034, JhlcProductCheDan): the menu's 产品撤单 row lists
	 *  the account's cash-product order (stocks.txt "subscription"); the user taps it and confirms, and it leaves the list. */
	@Test
	public void cashProductCancelFromTheCashWealthMenu() throws Exception {
		// This test reaches the cancel page through the menu row, not by dispatching its frame
		// directly.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		AppContext.dispatchEvent(new RequestMessage(1, 3037));
		JhlcFirstPage[] menu = new JhlcFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(JhlcFirstPage.class)) != null && menu[0].isShown()));
		ListView rows = (ListView) menu[0].findViewById(R.id.listview);
		// The cash menu has seven rows, and row 1 is the product cancel entry.
		assertTrue(StartedApp.waitFor(() -> rows.getChildCount() == 7));
		assertEquals("产品撤单", texts(rows.getChildAt(1)));
		rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
		JhlcProductCheDan[] page = new JhlcProductCheDan[1];
		assertTrue("the cancel page shows", StartedApp.waitFor(() -> (page[0] = find(JhlcProductCheDan.class)) != null
				&& page[0].isShown()));
		ListView orders = (ListView) page[0].findViewById(R.id.dragable_listview);
		// The row holds the code, name and amount of the order already on record for the account.
		assertTrue("the order is listed", StartedApp.waitFor(() -> orders.getChildCount() > 0
				&& texts(orders.getChildAt(0)).contains("400001|天天利现金管理|20000.00")));
		orders.performItemClick(orders.getChildAt(0), 0, orders.getItemIdAtPosition(0));
		// This cancel asks through a plain alert, unlike the bank cancel's custom dialog.
		assertTrue("the cancel is to be confirmed", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("天天利现金管理")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the order is cancelled", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("撤单成功")));
		// After the success alert the list empties in place.
		assertTrue("the order leaves the list", StartedApp.waitFor(() -> orders.getChildCount() == 0));
	}

	/** Cash contract maintenance (3035, JhlcCashContractMaintain): the user saves a reserve amount, the contract is
	 *  listed, and deleting it (after confirming) empties the list again. */
	@Test
	public void cashContractIsSavedAndDeleted() throws Exception {
		// The contract page starts with no contract for the account, which the disabled delete
		// button shows.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		AppContext.dispatchEvent(new RequestMessage(1, 3035));
		JhlcCashContractMaintain[] page = new JhlcCashContractMaintain[1];
		assertTrue("the page shows", StartedApp.waitFor(() -> (page[0] = find(JhlcCashContractMaintain.class)) != null
				&& page[0].isShown()));
		// The delete button's enabled state follows whether a contract is listed, both here and
		// after each change below.
		assertTrue("nothing to delete yet", !page[0].findViewById(R.id.btn_clear).isEnabled());
		((EditText) page[0].findViewById(R.id.modify_reserve_amount)).setText("5000");
		page[0].findViewById(R.id.btn_ok).performClick();
		// The confirm message repeats the amount as typed, 5000, while the listed row shows it
		// formatted as 5000.00.
		assertTrue("the save is to be confirmed", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("保留金额：5000")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		ListView rows = (ListView) page[0].findViewById(R.id.dragable_listview);
		// The new contract's number joins the account number with a suffix, and listing it enables
		// the delete button.
		assertTrue("the contract is listed", StartedApp.waitFor(() -> rows.getChildCount() > 0
				&& texts(rows.getChildAt(0)).contains("HT10000001-1") && texts(rows.getChildAt(0)).contains("5000.00")
				&& page[0].findViewById(R.id.btn_clear).isEnabled()));
		page[0].findViewById(R.id.btn_clear).performClick();
		assertTrue("the delete is to be confirmed", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("删除合同HT10000001-1")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Emptying the list and disabling the button are awaited together, because they follow the
		// same reply.
		assertTrue("the contract leaves the list", StartedApp.waitFor(() -> rows.getChildCount() == 0
				&& !page[0].findViewById(R.id.btn_clear).isEnabled()));
	}

	/** Bank-wealth product query (3084, YhlcProductInfoQuery, 产品查询 of the 3080 menu): the products on sale are
	 *  listed; six digits of a code narrow the list to that product and show its name. */
	@Test
	public void bankProductQueryListsAndNarrowsByCode() throws Exception {
		// The query page lists what is on sale before any code is typed.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		AppContext.dispatchEvent(new RequestMessage(1, 3084));
		YhlcProductInfoQuery[] page = new YhlcProductInfoQuery[1];
		assertTrue("the page shows", StartedApp.waitFor(() -> (page[0] = find(YhlcProductInfoQuery.class)) != null
				&& page[0].isShown()));
		ListView rows = (ListView) page[0].findViewById(R.id.dragable_listview);
		// The single row joins code, name, issuer, minimum amount and status with "|".
		assertTrue("the products on sale are listed", StartedApp.waitFor(() -> rows.getChildCount() == 1
				&& texts(rows.getChildAt(0)).contains("200001|薪金宝理财|一号银行|50000.00|认购期")));
		EditText code = (EditText) page[0].findViewById(R.id.found_code_et);
		// Typing the full code narrows the page to that product and fills its name from the
		// lookup.
		for (char digit : "200001".toCharArray()) {
			code.append(String.valueOf(digit));
		}
		TextView name = (TextView) page[0].findViewById(R.id.productName);
		assertTrue("the product is looked up", StartedApp.waitFor(() -> "薪金宝理财".equals(name.getText().toString())));
	}

	/** Cash limit setting (3036, JhlcCashLimitSet): the held cash product is offered; the user enters a limit,
	 *  confirms it twice (the server asks again) and the list shows the limit. */
	@Test
	public void cashLimitIsSetAfterConfirming() throws Exception {
		// The limit page lists the product the account holds and offers it in the spinner.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		AppContext.dispatchEvent(new RequestMessage(1, 3036));
		JhlcCashLimitSet[] page = new JhlcCashLimitSet[1];
		assertTrue("the page shows", StartedApp.waitFor(() -> (page[0] = find(JhlcCashLimitSet.class)) != null
				&& page[0].isShown()));
		ListView rows = (ListView) page[0].findViewById(R.id.dragable_listview);
		// The spinner's adapter holds product names; its first item must be the held product for
		// the limit to apply to it.
		android.widget.Spinner products = (android.widget.Spinner) page[0].findViewById(R.id.product_code_spinner);
		// Until a limit is set, the row shows the not-set marker next to the code and name.
		assertTrue("the held product is listed and offered", StartedApp.waitFor(() -> rows.getChildCount() == 1
				&& texts(rows.getChildAt(0)).contains("400001|天天利现金管理") && texts(rows.getChildAt(0)).contains("未设置")
				&& products.getAdapter() != null && "天天利现金管理".equals(products.getAdapter().getItem(0))));
		((EditText) page[0].findViewById(R.id.modify_reserve_amount)).setText("8000");
		page[0].findViewById(R.id.btn_ok).performClick();
		// The first confirmation is local and repeats the typed 8000 unformatted.
		assertTrue(StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("限额：8000")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// A second confirmation comes back from the server with the amount formatted as 8000.00;
		// without confirming it, nothing is set.
		assertTrue("the server asks to confirm", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("限额将设为8000.00元")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the limit is set", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("限额已设置：8000.00元")));
		// The row then shows the limit and the set marker instead of the not-set one.
		assertTrue("the list shows it", StartedApp.waitFor(() -> rows.getChildCount() == 1
				&& texts(rows.getChildAt(0)).contains("8000.00") && texts(rows.getChildAt(0)).contains("已设置")));
	}

	/** Cash appointment withdrawals (3053, JhlcAppointmentWithdrawals): the user picks 修改 on the contract's row,
	 *  enters an amount and submits; the row shows the appointment, and 删除 (confirmed) takes it away again. */
	@Test
	public void cashAppointmentIsSubmittedAndDeleted() throws Exception {
		// The withdrawals page lists the account's contract, and row actions are chosen from a
		// list dialog.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		AppContext.dispatchEvent(new RequestMessage(1, 3053));
		JhlcAppointmentWithdrawals[] page = new JhlcAppointmentWithdrawals[1];
		assertTrue("the page shows", StartedApp.waitFor(() -> (page[0] = find(JhlcAppointmentWithdrawals.class)) != null
				&& page[0].isShown()));
		ListView rows = (ListView) page[0].findViewById(R.id.dragable_listview);
		// The row starts with the contract code and the product name; the appointment amount, once
		// set, comes last.
		assertTrue("the contract is listed", StartedApp.waitFor(() -> rows.getChildCount() == 1
				&& texts(rows.getChildAt(0)).startsWith("400001-093015|天天利现金管理")));
		// Tapping the row opens an item list, not a message alert, so it is only awaited as
		// showing.
		rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
		assertTrue(StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		// Item 0 edits the appointment and copies the row's contract code into the form above the
		// list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("400001-093015", ((TextView) page[0].findViewById(R.id.code)).getText().toString());
		((EditText) page[0].findViewById(R.id.modify_reserve_amount)).setText("3000");
		page[0].findViewById(R.id.btn_ok).performClick();
		// The local confirmation repeats the typed amount unformatted.
		assertTrue(StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("取款金额：3000")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the appointment is taken", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("预约取款已提交：400001-093015 3000.00元")));
		// The result alert must be dismissed before the row is read again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// The row ends with the appointment amount, 3000.00, as its last non-empty text.
		assertTrue("the row shows it", StartedApp.waitFor(() -> rows.getChildCount() == 1
				&& texts(rows.getChildAt(0)).endsWith("3000.00")));

		// A second tap on the same row opens the action list again.
		rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
		assertTrue(StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		// Item 1 deletes the appointment, after a confirmation question.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("您确认删除此条预约取款信息吗")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the appointment is deleted", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("预约取款已删除")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// With the amount text emptied, `texts` skips that view, so the row ends with the product
		// name again.
		assertTrue("the row is clear again", StartedApp.waitFor(() -> rows.getChildCount() == 1
				&& texts(rows.getChildAt(0)).endsWith("天天利现金管理")));
	}

	/** Trust account navigator (3197, XtlcKhPageNavi, 信托开户 of the 3191 menu): it shows the account opening page
	 *  (3195) with the trust companies; its 开户资料 button opens 3113 with "userclass", which asks for the form. */
	@Test
	public void trustAccountNavigatorShowsTheCompaniesAndOpensTheForm() throws Exception {
		// The navigator frame embeds the account opening page instead of replacing it.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		AppContext.dispatchEvent(new RequestMessage(1, 3197));
		XtlcKhPageNavi[] navi = new XtlcKhPageNavi[1];
		assertTrue("the navigator shows", StartedApp.waitFor(() -> (navi[0] = find(XtlcKhPageNavi.class)) != null
				&& navi[0].isShown()));
		assertTrue("the trust companies are listed inside", StartedApp.waitFor(() -> {
			// The embedded page is searched for inside the navigator's own views, not across the
			// whole window.
			XtlcKh kh = WeituoLoginTest.find(navi[0], XtlcKh.class);
			return kh != null && ((ListView) kh.findViewById(R.id.lv_wkhlist)).getChildCount() == 2;
		}));
		// The navigator's right title button opens the form frame with "userclass", which shows a
		// dialog asking for the form.
		navi[0].findViewById(R.id.navi_title_right_button).performClick();
		// The expected dialog title is read from the app's string resources, so the check follows
		// the resource text.
		String formTitle = app.main.getString(R.string.kfsjj_text_kh_kfxx);
		// The form dialog is recognised by its title, not by its message.
		assertTrue("the account form is asked for", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& formTitle.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
	}

	/** The trust account form (3197's 开户资料) is kept for the logged-in account, not in one record for every user. */
	@Test
	public void trustAccountFormIsKeptForTheAccount() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		AppContext.dispatchEvent(new RequestMessage(1, 3197));
		XtlcKhPageNavi[] navi = new XtlcKhPageNavi[1];
		assertTrue(StartedApp.waitFor(() -> (navi[0] = find(XtlcKhPageNavi.class)) != null && navi[0].isShown()));
		navi[0].findViewById(R.id.navi_title_right_button).performClick();
		// The form dialog is told apart from other alerts by having its first input field.
		assertTrue(StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.found_kh_frxm) != null));
		android.app.AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		// Field ids and values are parallel arrays; index i of each belongs to the same input.
		int[] fields = { R.id.found_kh_frxm, R.id.found_kh_jbrxm, R.id.found_kh_jbrsj, R.id.found_kh_jbrzjhm };
		String[] values = { "张法人", "李经办", "13800000000", "110101199001011234" };
		for (int i = 0; i < fields.length; i++) {
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
		// Saving with the positive button writes the form into shared preferences.
		form.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// The stored key ends with the logged-in account number, so each account keeps its own
		// form in the same preferences file.
		assertTrue("the form is kept for 10000001", StartedApp.waitFor(() -> "张法人".equals(
				app.main.getSharedPreferences("sb_xd_jgkh_frxm", 0).getString("sb_key_xd_jgkh_frxm10000001", null))));
	}

	/** Cash-product query (3038, JhlcProductQuery, 产品查询 of the 3037 menu): a range holding the trading day lists the order. */
	@Test
	public void cashProductQueryListsTodaysOrders() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		// The query frame is dispatched directly instead of through the cash menu.
		AppContext.dispatchEvent(new RequestMessage(1, 3038));
		com.evtanix.android.weituo.component.jhlc.JhlcProductQuery[] page = new com.evtanix.android.weituo.component.jhlc.JhlcProductQuery[1];
		assertTrue("the page shows", StartedApp.waitFor(() -> (page[0] = find(com.evtanix.android.weituo.component.jhlc.JhlcProductQuery.class)) != null
				&& page[0].isShown()));
		// the user picks a range around the server's trading day (as the date pickers' listeners set it)
		page[0].post(() -> {
			com.evtanix.android.weituo.component.jhlc.JhlcProductQuery.setStartDate(page[0], "20000101");
			com.evtanix.android.weituo.component.jhlc.JhlcProductQuery.setEndDate(page[0], "20991231");
		});
		// The query must not be sent before the posted start date has been applied; the wait's
		// result is not asserted.
		StartedApp.waitFor(() -> "20000101".equals(com.evtanix.android.weituo.component.jhlc.JhlcProductQuery.getStartDate(page[0])));
		// The chosen range holds the server's trading day, so the day's order falls inside it.
		page[0].findViewById(R.id.btn_query).performClick();
		ListView rows = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("the order is listed", StartedApp.waitFor(() -> rows.getChildCount() == 1
				&& texts(rows.getChildAt(0)).contains("400001|天天利现金管理|20000.00")));
	}

	/** Content of the showing dialog with this title, or "". */
	private static String shown(String title) {
		// Only the most recent dialog is checked; an older dialog that is still showing is not
		// seen.
		Dialog d = ShadowDialog.getLatestDialog();
		// No dialog, or one already dismissed, reads as "" so callers keep waiting.
		if (d == null || !d.isShowing())
			return "";
		// Title and content are read from the app's own prompt layout; dialogs without these views
		// give "".
		TextView t = (TextView) d.findViewById(R.id.dialog_title);
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		// The title must match exactly; a different title also gives "", so one dialog's text
		// can't satisfy a check meant for another.
		return t != null && content != null && title.equals(t.getText().toString()) ? content.getText().toString() : "";
	}

	/**
	 * Joins the visible, non-empty texts under a view, depth first, with "|"; a row with code,
	 * name and amount gives "300001|name|1000000.00".
	 */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Empty or hidden text views are skipped, so they add no extra separator; EditText counts
		// too, being a TextView.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			// The separator goes only before texts after the first, so the result never starts
			// with "|".
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof android.view.ViewGroup) {
			// Children are visited in index order, which fixes the order the texts are joined in.
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	/**
	 * Looks for the page under the main activity's decor view through the login test's helper, so
	 * only views in that window are found.
	 */
	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
