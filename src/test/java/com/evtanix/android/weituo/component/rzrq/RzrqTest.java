/*
 * Drives the margin-trading home and its menu pages in a Robolectric-run app. creditLogin starts
 * an app, logs in to trading, shows the margin home and fills in its credit login dialog, then
 * hands the margin home to the test. Orders go through submit and order, queries through openQuery
 * with a page id of the query navigation, and every step polls with StartedApp.waitFor. Most
 * helpers are static and take the app as a parameter. The app is created inside each test, and
 * stop removes the cached credit account and stops it.
 */
package com.evtanix.android.weituo.component.rzrq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLogin;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Margin trading (融资融券, 2647 RzrqFirstPage, opened as WeituoLogin opens it): the credit login,
 * then the pages of its menu. Account 10000005 of stubs/server-data/stocks.txt has
 * 100000.00 available and no credit debts.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqTest {
	/**
	 * Set only by creditLogin, so it stays null in a test that fails before that.
	 */
	private StartedApp app;

	@After
	public void stop() throws Exception {
		// a toast left up (a refused price) would be taken down in the next test's windows
		com.evtanix.optimize.CustomToast.dismissCurrent();
		// The 100 ms idle lets the toast dismissal run before the app is stopped.
		StartedApp.idle(100);
		stop(app);
	}

	/** Stops the app and forgets its credit login (the test JVM keeps the trading session object). */
	static void stop(StartedApp app) {
		// The session is null when no trading login happened, so the cache is only touched after
		// one.
		if (AppContext.getUserSession() != null) {
			AppContext.getUserSession().getCache().remove(RzrqFirstPage.KEY_CREDIT_ACCOUNT);
		}
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void creditLoginThenAssetDebtQuery() throws Exception {
		// Starts a new app and ends on the margin home with the credit account logged in.
		RzrqFirstPage first = creditLogin();
		// the user taps 资产负债 of the query group: it opens in the query navigation 2672
		tapMenu(first, "资产负债");
		RzrqQueryPageNavi[] navi = new RzrqQueryPageNavi[1];
		// The element is assigned inside the condition so the found navigation can be used after
		// the wait.
		assertTrue("the query navigation shows", StartedApp.waitFor(() -> (navi[0] = find(RzrqQueryPageNavi.class)) != null
				&& navi[0].isShown()));
		assertEquals("资产负债", ((TextView) navi[0].findViewById(R.id.navi_title)).getText().toString());
		RzrqAssetDebtQuery[] query = new RzrqAssetDebtQuery[1];
		// Each label and its value appear in one text separated by two spaces, so the figures are
		// matched with contains on the page's joined texts.
		assertTrue("the credit assets show", StartedApp.waitFor(() -> (query[0] = find(RzrqAssetDebtQuery.class)) != null
				&& texts(query[0]).contains("可用资金  100000.00")));
		assertTrue(texts(query[0]), texts(query[0]).contains("总负债  0.00"));
	}

	@Test
	public void shortSellThenBuyToReturn() throws Exception {
		RzrqFirstPage first = creditLogin();
		// Short-sells 1000 at 9.20 and keeps the margin home returned afterwards.
		first = order(app, first, "融券卖出", "000001", "9.20", "1000");
		// Index 3 of QUERY_PAGES opens the securities-debt page awaited below.
		openQuery(RzrqQueryPageNavi.QUERY_PAGES[3]);
		RzrqDebtQueryPage[] debts = new RzrqDebtQueryPage[1];
		assertTrue("the securities debt shows", StartedApp.waitFor(() -> (debts[0] = find(RzrqDebtQueryPage.class)) != null
				&& debts[0].isShown() && ((ListView) debts[0].findViewById(R.id.dragable_listview)).getAdapter().getCount() == 1));
		// Row 0's view is built from the adapter with no parent instead of read from the list, so
		// the check does not need the list to be laid out.
		String row = texts(((ListView) debts[0].findViewById(R.id.dragable_listview)).getAdapter().getView(0, null, null));
		// 1000 sold, 0 returned, 1000 owed. In the asset check that follows, 9180.00 is 1000 x
		// 9.18, and the 100000.00 available grows by the 9200.00 taken in at 9.20, to 109200.00.
		assertTrue(row, row.contains("000001|平安银行|1000|0|1000"));
		// the proceeds stay in the account; the debt is the 1000 shares at 9.18
		assertTrue("the assets and debts show the sale", assetDebtShows(app, "总负债  9180.00", "可用资金  109200.00"));

		// Dispatching the margin home's frame leaves the query navigation and brings back the
		// margin home.
		AppContext.dispatchEvent(new RequestMessage(0, RzrqFirstPage.FRAME_ID));
		RzrqFirstPage[] home = new RzrqFirstPage[1];
		assertTrue(StartedApp.waitFor(() -> (home[0] = find(RzrqFirstPage.class)) != null && home[0].isShown()));
		// Buys the 1000 shares back to return them.
		order(app, home[0], "买券还券", "000001", "9.50", "1000");
		// 已还融券 of the trading day (2024-01-05): the returned 1000 shares
		openQuery(RzrqQueryPageNavi.QUERY_PAGES[7]);
		RzrqFinancingDebtQuery[] repaid = new RzrqFinancingDebtQuery[1];
		assertTrue(StartedApp.waitFor(() -> (repaid[0] = find(RzrqFinancingDebtQuery.class)) != null && repaid[0].isShown()));
		// Zero-based month; the start and end days are the same, which limits the query to that
		// one trading day.
		new com.evtanix.optimize.DebtStartDateListener(repaid[0]).onDateSet(null, 2024, 0, 5);
		new com.evtanix.optimize.DebtEndDateListener(repaid[0]).onDateSet(null, 2024, 0, 5);
		repaid[0].findViewById(R.id.btn_query).performClick();
		ListView list = (ListView) repaid[0].findViewById(R.id.dragable_listview);
		assertTrue("the repaid debt shows", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1));
		String repaidRow = texts(list.getAdapter().getView(0, null, list));
		// 1000 borrowed, 1000 returned, 0 left. Afterwards 109200.00 less the 9180.00 paid (1000 x
		// 9.18) leaves 100020.00.
		assertTrue(repaidRow, repaidRow.contains("000001|平安银行|1000|1000|0"));
		// bought at 9.18 and returned: no debt left
		assertTrue("nothing is owed", assetDebtShows(app, "总负债  0.00", "可用资金  100020.00"));
	}

	@Test
	public void anotherTradingLoginEndsTheCreditLogin() throws Exception {
		// The credit login is made first, so the check at the end shows it was dropped.
		creditLogin();
		// back on the trading home, its last row 退出登录 (HostMenuItemClickListener, 65001) opens the login page
		app.main.onBackPressed();
		WeituoHost[] host = new WeituoHost[1];
		assertTrue(StartedApp.waitFor(() -> (host[0] = find(app, WeituoHost.class)) != null && host[0].isShown()));
		// The last row's position comes from getCount, so a change to the menu length does not
		// break the tap.
		host[0].performItemClick(null, host[0].getCount() - 1, host[0].getCount() - 1);
		WeituoLogin[] login = new WeituoLogin[1];
		assertTrue(StartedApp.waitFor(() -> (login[0] = find(app, WeituoLogin.class)) != null && login[0].isShown()));
		((EditText) login[0].findViewById(R.id.weituo_edit_account)).setText("10000001");
		((EditText) login[0].findViewById(R.id.weituo_edit_trade_password)).setText("123456");
		// A trading login as another account, made while the credit login is still cached.
		login[0].findViewById(R.id.weituo_btn_login).performClick();
		assertTrue(StartedApp.waitFor(() -> find(app, WeituoHost.class) != null && find(app, WeituoHost.class).isShown()));
		AppContext.dispatchEvent(new RequestMessage(0, RzrqFirstPage.FRAME_ID));
		RzrqFirstPage[] first = new RzrqFirstPage[1];
		// The label must read 未登录信用账户, which shows the new trading login ended the credit login.
		assertTrue("the margin home asks for a credit login", StartedApp.waitFor(() -> (first[0] = find(app, RzrqFirstPage.class)) != null
				&& first[0].isShown() && "未登录信用账户".equals(((TextView) first[0].findViewById(R.id.accout)).getText().toString())));
	}

	/** Places an order on a page of the margin home's menu and returns the margin home shown after it. */
	static RzrqFirstPage order(StartedApp app, RzrqFirstPage first, String menu, String code, String price, String amount)
			throws Exception {
		// submit already confirmed the order; here the 委托成功 dialog is awaited with any content and
		// closed.
		submit(app, first, menu, code, price, amount);
		assertTrue("the order is placed", StartedApp.waitFor(() -> shown("委托成功").length() > 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// Dispatching the frame returns to the margin home after the order.
		AppContext.dispatchEvent(new RequestMessage(0, RzrqFirstPage.FRAME_ID));
		RzrqFirstPage[] home = new RzrqFirstPage[1];
		// The label must still name the credit account, so an order keeps the credit login.
		assertTrue("back on the margin home, still logged in", StartedApp.waitFor(() -> (home[0] = find(app,
				RzrqFirstPage.class)) != null && home[0].isShown()
				&& "信用账号：10000005".equals(((TextView) home[0].findViewById(R.id.accout)).getText().toString())));
		return home[0];
	}

	/** Opens an order page of the margin home's menu (credit login first) and types the stock code. */
	private RzrqTransaction openOrder(String menu, String code) throws Exception {
		// Each call starts a new app through creditLogin, so it belongs at the start of a test.
		tapMenu(creditLogin(), menu);
		RzrqTransaction[] page = new RzrqTransaction[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(RzrqTransaction.class)) != null && page[0].isShown()));
		((EditText) page[0].findViewById(R.id.stock_code_et)).setText(code);
		return page[0];
	}

	/** Fills in an order on a page of the margin home's menu and confirms it. */
	static void submit(StartedApp app, RzrqFirstPage first, String menu, String code, String price, String amount)
			throws Exception {
		tapMenu(first, menu);
		RzrqTransaction[] page = new RzrqTransaction[1];
		// Several order rows open the same RzrqTransaction class, so the page title is compared
		// with the menu name to find the right one.
		assertTrue(menu + " shows", StartedApp.waitFor(() -> (page[0] = find(app, RzrqTransaction.class)) != null
				&& page[0].isShown() && menu.equals(((TextView) page[0].findViewById(R.id.rzmr_page_title)).getText()
						.toString())));
		((EditText) page[0].findViewById(R.id.stock_code_et)).setText(code);
		TextView name = (TextView) page[0].findViewById(R.id.stock_name);
		// The name is filled when the quote lookup has answered. Price and amount are typed after
		// it, so the quote's price cannot replace the typed one.
		assertTrue("the stock is looked up", StartedApp.waitFor(() -> name.getText().length() > 0));
		((EditText) page[0].findViewById(R.id.edit_stockprice)).setText(price);
		((EditText) page[0].findViewById(R.id.edit_stockvolume)).setText(amount);
		page[0].findViewById(R.id.btn_ok).performClick();
		// The confirm title is the menu name plus 确认, and its content must include the typed
		// amount.
		assertTrue("the stand-in asks to confirm", StartedApp.waitFor(() -> shown(menu + "确认").contains("委托数量：" + amount)));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
	}

	@Test
	public void financingBuyOverTheCreditLimitIsRefused() throws Exception {
		// 200000 at 7.00 borrows 1300000.00, more than the 1000000.00 granted
		RzrqFirstPage first = creditLogin();
		// 200000 x 7.00 costs 1400000.00; less the 100000.00 available, 1300000.00 would be
		// borrowed, which is over the limit.
		submit(app, first, "融资买入", "600000", "7.00", "200000");
		// The refusal comes after the confirmation that submit accepted, and its content is the
		// exact reason.
		assertTrue("the stand-in refuses", StartedApp.waitFor(() -> shown("委托失败").equals("信用额度不足")));
	}

	@Test
	public void sellToRepayShowsTheLowerLimitPrice() throws Exception {
		// 卖券还款 sells: the limit it shows is the 跌停价 of 600000 (the code's lookup reads 36617 for it)
		RzrqTransaction page = openOrder("卖券还款", "600000");
		// On this selling page the limit field holds the lower limit. Title and value are joined
		// so one equality checks both.
		TextView limit = (TextView) page.findViewById(R.id.zhangtingprice);
		assertTrue("the stock is looked up", StartedApp.waitFor(() -> limit.getText().length() > 0));
		assertEquals("跌停价|5.93", ((TextView) page.findViewById(R.id.zhangting_title)).getText() + "|" + limit.getText());
	}

	@Test
	public void buyToReturnWithoutASecuritiesDebtIsRefused() throws Exception {
		RzrqTransaction page = openOrder("买券还券", "000001");
		// Waits for the lookup so the typed price is not overwritten by the quote.
		assertTrue(StartedApp.waitFor(() -> ((TextView) page.findViewById(R.id.stock_name)).getText().length() > 0));
		((EditText) page.findViewById(R.id.edit_stockprice)).setText("9.20");
		((EditText) page.findViewById(R.id.edit_stockvolume)).setText("100");
		page.findViewById(R.id.btn_ok).performClick();
		// Here the refusal appears right after the first button, without a confirmation step.
		assertTrue("nothing lent is refused", StartedApp.waitFor(() -> shown("委托失败").equals("没有需要归还的融券负债")));
	}

	@Test
	public void anOrderWithoutAPriceAsksForTheSellingPrice() throws Exception {
		// as Transaction does: a sell without a price asks for the selling price (not the holdings' 成本价)
		RzrqTransaction page = openOrder("融券卖出", "000001");
		EditText price = (EditText) page.findViewById(R.id.edit_stockprice);
		// The quote fills the price first, so the field is cleared only after that.
		assertTrue(StartedApp.waitFor(() -> price.getText().length() > 0));
		price.setText("");
		((EditText) page.findViewById(R.id.edit_stockvolume)).setText("100");
		page.findViewById(R.id.btn_ok).performClick();
		assertTrue(StartedApp.waitFor(() -> shown("系统信息").length() > 0));
		// Once the dialog is up, its content is checked exactly.
		assertEquals("请输入卖出价格", shown("系统信息"));
	}

	/** A price entered without its leading 0 (".5") is refused: the field goes back to what it held. */
	@Test
	public void aPriceStartingWithADotIsRefused() throws Exception {
		RzrqTransaction page = openOrder("融资买入", "600000");
		EditText price = (EditText) page.findViewById(R.id.edit_stockprice);
		assertTrue("the quote fills the price", StartedApp.waitFor(() -> price.getText().length() > 0));
		// The field is emptied first, so the refused ".5" falls back to an empty field with the
		// cursor at 0.
		price.setText("");
		price.setText(".5");
		assertEquals("", price.getText().toString());
		assertEquals(0, price.getSelectionStart());
	}

	/** Opens 资产负债 and tells whether it comes to show every one of these figures. */
	static boolean assetDebtShows(StartedApp app, String... figures) throws Exception {
		// Index 0 of QUERY_PAGES is the asset and debt page.
		openQuery(RzrqQueryPageNavi.QUERY_PAGES[0]);
		return StartedApp.waitFor(() -> {
			RzrqAssetDebtQuery q = find(app, RzrqAssetDebtQuery.class);
			// Until the page shows, t is "", and no figure matches.
			String t = q != null && q.isShown() ? texts(q) : "";
			// With no figures, allMatch is true at once.
			return java.util.Arrays.stream(figures).allMatch(t::contains);
		});
	}

	@Test
	public void directRepaymentRepaysPartOfTheFinancingDebt() throws Exception {
		// The financing buy costs 20000 x 7.00 = 140000.00, which is 40000.00 more than the
		// 100000.00 available, so 40000.00 is borrowed.
		RzrqFirstPage first = financingBuy(creditLogin());
		tapMenu(first, "直接还款");
		RzrqZjhk[] page = new RzrqZjhk[1];
		assertTrue("the repayment page shows the available funds", StartedApp.waitFor(() -> (page[0] = find(
				RzrqZjhk.class)) != null && page[0].isShown()
				&& ((TextView) page[0].findViewById(R.id.canuse_value)).getText().length() > 0));
		// Idles so that any answer to opening the page has arrived before checking that no failure
		// dialog opened.
		StartedApp.idle(500);
		assertEquals("opening the page repays nothing", "", shown("还款失败"));
		((EditText) page[0].findViewById(R.id.transfer_money)).setText("1000");
		page[0].findViewById(R.id.btn_ok).performClick();
		// The confirmation content is the exact amount typed.
		assertTrue("the user is asked to confirm", StartedApp.waitFor(() -> shown("确认直接还款").equals("还款金额：1000")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the debt is repaid", StartedApp.waitFor(() -> shown("还款成功").equals("已归还融资负债1000.00元")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// Index 2 of QUERY_PAGES is the financing-debt page.
		openQuery(RzrqQueryPageNavi.QUERY_PAGES[2]);
		RzrqDebtQueryPage[] debts = new RzrqDebtQueryPage[1];
		// 40000.00 borrowed, 1000.00 repaid, 39000.00 left (40000.00 - 1000.00).
		assertTrue("the financing debt is less", StartedApp.waitFor(() -> (debts[0] = find(RzrqDebtQueryPage.class)) != null
				&& debts[0].isShown() && texts(debts[0]).contains("600000|浦发银行|40000.00|1000.00|39000.00")));
		// and the repayment is among the debt changes (负债明细) of the day
		openQuery(RzrqQueryPageNavi.QUERY_PAGES[4]);
		RzrqLiabilities[] changes = new RzrqLiabilities[1];
		assertTrue(StartedApp.waitFor(() -> (changes[0] = find(RzrqLiabilities.class)) != null && changes[0].isShown()));
		// Zero-based month; the same start and end day limits the changes to that trading day.
		new com.evtanix.optimize.LiabilitiesStartDateListener2(changes[0]).onDateSet(null, 2024, 0, 5);
		new com.evtanix.optimize.LiabilitiesEndDateListener2(changes[0]).onDateSet(null, 2024, 0, 5);
		changes[0].findViewById(R.id.btn_query).performClick();
		ListView list = (ListView) changes[0].findViewById(R.id.dragable_listview);
		// The repayment must be among the list's rows as 归还融资 with 1000.00.
		assertTrue("the repayment is recorded", StartedApp.waitFor(() -> RzrqQueryTest.rows(list).contains("归还融资|1000.00")));
	}

	@Test
	public void creditTransfersBothWaysShowInTheRecords() throws Exception {
		RzrqFirstPage first = creditLogin();
		tapMenu(first, "银证转账");
		RzrqYzzzTransform[] page = new RzrqYzzzTransform[1];
		// Before any transfer, 50000.00 can be moved from the bank.
		assertTrue("the transfer page shows the bank", StartedApp.waitFor(() -> (page[0] = find(RzrqYzzzTransform.class)) != null
				&& page[0].isShown() && "可转资金：50000.00".equals(((TextView) page[0].findViewById(R.id.canget_value))
						.getText().toString())));
		assertEquals("转账银行:工商银行", ((TextView) page[0].findViewById(R.id.bank_name)).getText().toString());
		((EditText) page[0].findViewById(R.id.transfer_money)).setText("1000");
		((EditText) page[0].findViewById(R.id.bank_password)).setText("1234");
		page[0].findViewById(R.id.button_transfer).performClick();
		assertTrue("the stand-in asks to confirm", StartedApp.waitFor(() -> shown("银行转信用账户确认").contains("转账金额：1000元")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the transfer is made", StartedApp.waitFor(() -> shown("转账成功").length() > 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// 50000.00 - 1000.00 = 49000.00 left to transfer from the bank.
		assertTrue("the bank balance is less", StartedApp.waitFor(() -> "可转资金：49000.00".equals(
				((TextView) page[0].findViewById(R.id.canget_value)).getText().toString())));

		// 信用转银行: 500.00 back, with the bank and the fund password
		AppContext.dispatchEvent(new RequestMessage(0, RzrqQueryPageNavi.FRAME_YZZZ_TO_BANK));
		RzrqYzzzTransform[] out = new RzrqYzzzTransform[1];
		// 101000.00 is the 100000.00 credit funds plus the 1000.00 just moved in.
		assertTrue("the credit account's funds show", StartedApp.waitFor(() -> (out[0] = find(RzrqYzzzTransform.class)) != null
				&& out[0] != page[0] && out[0].isShown() && "可转资金：101000.00".equals(
						((TextView) out[0].findViewById(R.id.canget_value)).getText().toString())));
		((EditText) out[0].findViewById(R.id.transfer_money)).setText("500");
		((EditText) out[0].findViewById(R.id.bank_password)).setText("1234");
		((EditText) out[0].findViewById(R.id.money_password)).setText("666666");
		out[0].findViewById(R.id.button_transfer).performClick();
		assertTrue(StartedApp.waitFor(() -> shown("信用账户转银行确认").contains("转账金额：500元")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the transfer is made", StartedApp.waitFor(() -> shown("转账成功").length() > 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

		// The records page must list exactly two rows.
		AppContext.dispatchEvent(new RequestMessage(0, RzrqQueryPageNavi.FRAME_TRANSFER_RECORD));
		RzrqYzzzTransferRecord[] record = new RzrqYzzzTransferRecord[1];
		assertTrue("the records list both", StartedApp.waitFor(() -> (record[0] = find(RzrqYzzzTransferRecord.class)) != null
				&& record[0].isShown()
				&& ((ListView) record[0].findViewById(R.id.dragable_listview)).getAdapter().getCount() == 2));
		ListView list = (ListView) record[0].findViewById(R.id.dragable_listview);
		// Rows 0 and 1 are joined with "/" and checked for both transfers, in either order.
		String rows = texts(list.getAdapter().getView(0, null, list)) + "/" + texts(list.getAdapter().getView(1, null, list));
		assertTrue(rows, rows.contains("银行转入|工商银行|1000.00") && rows.contains("转出银行|工商银行|500.00"));
	}

	@Test
	public void changingTheTradePassword() throws Exception {
		RzrqFirstPage first = creditLogin();
		tapMenu(first, "修改交易密码");
		RzrqChangePassword[] page = new RzrqChangePassword[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(RzrqChangePassword.class)) != null && page[0].isShown()));
		EditText old = (EditText) page[0].findViewById(R.id.et_password_comm);
		// A wrong old password first; after the refusal is closed, the page clears its inputs.
		old.setText("000000");
		((EditText) page[0].findViewById(R.id.et_reg_password)).setText("654321");
		((EditText) page[0].findViewById(R.id.et_reg_password_config)).setText("654321");
		page[0].findViewById(R.id.btn_ok).performClick();
		assertTrue("a wrong old password is refused", StartedApp.waitFor(() -> shown("修改失败").equals("原密码错误")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the inputs are cleared", StartedApp.waitFor(() -> old.getText().length() == 0));
		// The second try uses the credit login's password as the old one.
		old.setText("666666");
		((EditText) page[0].findViewById(R.id.et_reg_password)).setText("654321");
		((EditText) page[0].findViewById(R.id.et_reg_password_config)).setText("654321");
		page[0].findViewById(R.id.btn_ok).performClick();
		assertTrue("the password is changed", StartedApp.waitFor(() -> shown("修改成功").length() > 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// Closing the success dialog brings the margin home back.
		RzrqFirstPage[] home = new RzrqFirstPage[1];
		assertTrue("back on the margin home", StartedApp.waitFor(() -> (home[0] = find(RzrqFirstPage.class)) != null
				&& home[0].isShown()));
	}

	/** 融资买入 20000 600000 at 7.00: 40000.00 more than the account's 100000.00 is borrowed. */
	static RzrqFirstPage financingBuy(StartedApp app, RzrqFirstPage first) throws Exception {
		// 20000 x 7.00 = 140000.00 bought.
		return order(app, first, "融资买入", "600000", "7.00", "20000");
	}

	private RzrqFirstPage financingBuy(RzrqFirstPage first) throws Exception {
		return financingBuy(app, first);
	}

	/**
	 * Each call starts a new app and keeps it in app for stop.
	 */
	private RzrqFirstPage creditLogin() throws Exception {
		app = new StartedApp().start();
		return creditLogin(app);
	}

	/** Logs in to trading, opens 融资融券 as WeituoLogin does and logs in to the credit account. */
	static RzrqFirstPage creditLogin(StartedApp app) throws Exception {
		// The trading login uses the same account as the credit login below.
		WeituoLoginTest.logIn(app, "10000005", "666666");
		WeituoHost[] host = new WeituoHost[1];
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(app, WeituoHost.class)) != null
				&& host[0].isShown()));
		// as WeituoLogin does after a credit login (its 3044 answer) and the trading home's 融资融券 row
		// with auto login
		AppContext.dispatchEvent(new RequestMessage(0, RzrqFirstPage.FRAME_ID));

		RzrqFirstPage[] first = new RzrqFirstPage[1];
		assertTrue("the margin home shows", StartedApp.waitFor(() -> (first[0] = find(app, RzrqFirstPage.class)) != null
				&& first[0].isShown()));
		// The credit login is recognised by its account field, because the latest dialog could be
		// a different one.
		assertTrue("the credit login shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.account_et) != null));
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.account_et)).setText("10000005");
		((EditText) login.findViewById(R.id.tranction_password_et)).setText("666666");
		// Success shows as the margin home's label naming the credit account.
		login.findViewById(R.id.ok_btn).performClick();
		TextView account = (TextView) first[0].findViewById(R.id.accout);
		assertTrue("the credit account is logged in", StartedApp.waitFor(() -> "信用账号：10000005".equals(account
				.getText().toString())));
		return first[0];
	}

	/** Opens a query page in the query navigation, as the margin home's query rows do. */
	static void openQuery(int pageId) {
		RequestMessage message = new RequestMessage(0, RzrqQueryPageNavi.FRAME_ID);
		// The page id goes with the navigation frame's request as an Integer RuntimeParam.
		message.setParam(new RuntimeParam(5, Integer.valueOf(pageId)));
		AppContext.dispatchEvent(message);
	}

	static void tapMenu(RzrqFirstPage first, String name) {
		ListView menu = (ListView) first.findViewById(R.id.listview);
		// Each row's view is built from the adapter and compared with the name by its whole joined
		// text, so a row with more texts does not match.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View v = menu.getAdapter().getView(i, null, menu);
			if (texts(v).equals(name)) {
				menu.performItemClick(v, i, i);
				return;
			}
		}
		// Reached only when no row matches, so a wrong name fails at once instead of timing out
		// later.
		throw new AssertionError("no menu row " + name);
	}

	/** Content of the showing dialog with this title, or "". */
	static String shown(String title) {
		// Reads only the latest dialog, through the app's generic dialog layout (title and prompt
		// content). It returns "" when that dialog is absent, hidden or has another title.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		TextView t = (TextView) d.findViewById(R.id.dialog_title);
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		return t != null && content != null && title.equals(t.getText().toString()) ? content.getText().toString() : "";
	}

	/** The visible texts of a view, "|"-separated, in order. */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A visible, non-empty TextView adds its text without visiting children. A ViewGroup is
		// walked in order whatever its own visibility, so empty labels leave no empty fields.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		return find(app, type);
	}

	static <T extends View> T find(StartedApp app, Class<T> type) {
		// Searches the decor view of the given app's main activity.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
