/*
 * Checks the margin query pages against the credit account's ledger after trades made through a
 * started app. Each test starts its own app and logs into the credit account through RzrqTest. Two
 * tests first make the financing buy, so the later queries see its debt. Pages are opened by menu
 * taps or by RzrqTest.openQuery with an entry of RzrqQueryPageNavi.QUERY_PAGES, then looked up by
 * class. Results arrive asynchronously, so every check polls StartedApp.waitFor until the expected
 * text shows, and the app is handed to RzrqTest.stop after every test.
 */
package com.evtanix.android.weituo.component.rzrq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.JiaogedanEndDateListener;
import com.evtanix.optimize.JiaogedanStartDateListener;
import com.evtanix.optimize.LiabilitiesEndDateListener2;
import com.evtanix.optimize.LiabilitiesStartDateListener2;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The margin query pages of the margin home's menu (RzrqFirstPage), against the credit ledger the
 * stand-in keeps for account 10000005 (trading day 2024-01-05 in stubs/server-data/stocks.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqQueryTest {
	private StartedApp app;

	@After
	public void stop() {
		RzrqTest.stop(app);
	}

	@Test
	public void sellToRepayShowsInDeliveryOrdersAndDebtChanges() throws Exception {
		app = new StartedApp().start();
		// financingBuy makes the financing purchase from the home page that creditLogin returns,
		// so the 40000.00 debt exists before this test repays part of it.
		RzrqFirstPage first = RzrqTest.financingBuy(app, RzrqTest.creditLogin(app));
		// 卖券还款: the 2000 shares held before today are sold, the proceeds repay the financing debt
		RzrqTest.tapMenu(first, "卖券还款");
		// A lambda can only capture effectively final locals, so this one-element array lets the
		// wait condition store the page it found for the steps after it.
		RzrqTransaction[] sell = new RzrqTransaction[1];
		// The wait checks the page title as well as the class, so it passes only once the
		// sell-to-repay form is the one shown.
		assertTrue(StartedApp.waitFor(() -> (sell[0] = find(RzrqTransaction.class)) != null && sell[0].isShown()
				&& "卖券还款".equals(((TextView) sell[0].findViewById(R.id.rzmr_page_title)).getText().toString())));
		((EditText) sell[0].findViewById(R.id.stock_code_et)).setText("600000");
		TextView could = (TextView) sell[0].findViewById(R.id.couldbuy_volumn);
		// The sellable quantity fills in only after the code's holding is looked up, so waiting
		// for 2000 keeps the price and volume from being typed too early.
		assertTrue("2000 shares can be sold", StartedApp.waitFor(() -> "2000".equals(could.getText().toString())));
		((EditText) sell[0].findViewById(R.id.edit_stockprice)).setText("6.00");
		((EditText) sell[0].findViewById(R.id.edit_stockvolume)).setText("2000");
		sell[0].findViewById(R.id.btn_ok).performClick();
		// Each getLatestDialog call must come after its wait, so that it picks the confirm dialog
		// here and the success dialog two steps later.
		assertTrue(StartedApp.waitFor(() -> RzrqTest.shown("卖券还款确认").contains("委托数量：2000")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue(StartedApp.waitFor(() -> RzrqTest.shown("委托成功").length() > 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// 12000.00 of the 40000.00 borrowed is repaid; 20000 shares at 6.63 are left
		assertTrue("the assets and debts show the sale", RzrqTest.assetDebtShows(app, "总资产  150440.00",
				"总负债  28000.00", "可用资金  8660.00"));
		// Entry 2 opens the debt query; the row reads 40000.00 borrowed, 12000.00 repaid (2000 ×
		// 6.00) and 28000.00 still owed.
		RzrqTest.openQuery(RzrqQueryPageNavi.QUERY_PAGES[2]);
		assertTrue("the financing debt is less", StartedApp.waitFor(() -> find(RzrqDebtQueryPage.class) != null
				&& RzrqTest.texts(find(RzrqDebtQueryPage.class)).contains("600000|浦发银行|40000.00|12000.00|28000.00")));

		// 交割单 of the trading day: the buy and the sell
		RzrqTest.openQuery(RzrqQueryPageNavi.QUERY_PAGES[5]);
		RzrqJiaogedan[] deliveries = new RzrqJiaogedan[1];
		assertTrue(StartedApp.waitFor(() -> (deliveries[0] = find(RzrqJiaogedan.class)) != null && deliveries[0].isShown()));
		// The date listeners are called directly with no picker view. The month argument is
		// zero-based: month 0 must show as 01 in the start field.
		new JiaogedanStartDateListener(deliveries[0]).onDateSet(null, 2024, 0, 5);
		new JiaogedanEndDateListener(deliveries[0]).onDateSet(null, 2024, 0, 31);
		assertEquals("2024-01-05", ((TextView) deliveries[0].findViewById(R.id.start_date_et)).getText().toString());
		deliveries[0].findViewById(R.id.btn_query).performClick();
		ListView list = (ListView) deliveries[0].findViewById(R.id.dragable_listview);
		// The result is held in a variable rather than asserted at once, so a failed check still
		// reports the rows that were listed.
		boolean listed = StartedApp.waitFor(() -> list.getAdapter().getCount() == 2);
		String rows = rows(list);
		assertTrue("the buy and the sell are listed: " + rows, listed);
		assertTrue(rows, rows.contains("20240105|600000|浦发银行|买入") && rows.contains("卖出") && rows.contains("2000"));

		// 负债明细: the financing of 40000.00 and the repayment
		RzrqTest.openQuery(RzrqQueryPageNavi.QUERY_PAGES[4]);
		RzrqLiabilities[] changes = new RzrqLiabilities[1];
		assertTrue(StartedApp.waitFor(() -> (changes[0] = find(RzrqLiabilities.class)) != null && changes[0].isShown()));
		// The range spans the whole month, so both the financing and the repayment entries fall
		// inside it.
		new LiabilitiesStartDateListener2(changes[0]).onDateSet(null, 2024, 0, 1);
		new LiabilitiesEndDateListener2(changes[0]).onDateSet(null, 2024, 0, 31);
		changes[0].findViewById(R.id.btn_query).performClick();
		ListView changeList = (ListView) changes[0].findViewById(R.id.dragable_listview);
		boolean changed = StartedApp.waitFor(() -> changeList.getAdapter().getCount() == 2);
		String changeRows = rows(changeList);
		assertTrue("the debt changes are listed: " + changeRows, changed);
		assertTrue(changeRows, changeRows.contains("融资买入|600000|40000.00") && changeRows.contains("归还融资"));
	}

	@Test
	public void financingBuyShowsInTheDebtsAndTheSummary() throws Exception {
		app = new StartedApp().start();
		RzrqTest.financingBuy(app, RzrqTest.creditLogin(app));
		// the open financing debts (融资负债) list the borrowed 40000.00
		RzrqTest.openQuery(RzrqQueryPageNavi.QUERY_PAGES[2]);
		RzrqDebtQueryPage[] debts = new RzrqDebtQueryPage[1];
		// Exactly one row is expected, since only 600000 was bought on credit.
		assertTrue("the financing debts show", StartedApp.waitFor(() -> (debts[0] = find(RzrqDebtQueryPage.class)) != null
				&& debts[0].isShown() && ((ListView) debts[0].findViewById(R.id.dragable_listview)).getAdapter().getCount() == 1));
		String debt = rows((ListView) debts[0].findViewById(R.id.dragable_listview));
		assertTrue(debt, debt.contains("600000|浦发银行|40000.00|0.00|40000.00"));
		// the credit account (信用账户) has 40000.00 less credit left
		RzrqTest.openQuery(RzrqQueryPageNavi.QUERY_PAGES[1]);
		// 1000000.00 granted credit less 40000.00 borrowed leaves 960000.00.
		assertTrue("the credit left shows", StartedApp.waitFor(() -> find(RzrqAccountyQuery.class) != null
				&& RzrqTest.texts(find(RzrqAccountyQuery.class)).contains("可用额度  960000.00")));
		// and the financing summary (融资负债汇总)
		RzrqTest.openQuery(RzrqQueryPageNavi.QUERY_PAGES[8]);
		RzrqRqfzhzQuery[] summary = new RzrqRqfzhzQuery[1];
		// This check uses getChildCount, the rows laid out on screen, not the adapter count; a
		// single row always fits.
		assertTrue("the financing summary shows", StartedApp.waitFor(() -> (summary[0] = find(RzrqRqfzhzQuery.class)) != null
				&& ((ListView) summary[0].findViewById(R.id.listview)).getChildCount() == 1));
		String row = RzrqTest.texts(((ListView) summary[0].findViewById(R.id.listview)).getChildAt(0));
		assertTrue(row, row.startsWith("证券代码：600000|证券名称：浦发银行|未还融资：40000.00"));
	}

	@Test
	public void creditAccountAndAgreements() throws Exception {
		app = new StartedApp().start();
		RzrqFirstPage first = RzrqTest.creditLogin(app);
		// No trade is made here, so the account shows its starting credit of 1000000.00.
		RzrqTest.tapMenu(first, "信用账户");
		RzrqAccountyQuery[] account = new RzrqAccountyQuery[1];
		assertTrue("the credit account shows", StartedApp.waitFor(() -> (account[0] = find(RzrqAccountyQuery.class)) != null
				&& RzrqTest.texts(account[0]).contains("授信额度  1000000.00")));
		assertTrue(RzrqTest.texts(account[0]), RzrqTest.texts(account[0]).contains("信用账号  10000005"));

		RzrqTest.openQuery(RzrqQueryPageNavi.QUERY_PAGES[10]);
		RzrqQueryAgreement[] agreements = new RzrqQueryAgreement[1];
		assertTrue("the agreement is listed", StartedApp.waitFor(() -> (agreements[0] = find(RzrqQueryAgreement.class)) != null
				&& RzrqTest.texts(agreements[0]).contains("融资融券业务合同")));
	}

	@Test
	public void eligibleSecuritiesFilteredByCode() throws Exception {
		app = new StartedApp().start();
		RzrqFirstPage first = RzrqTest.creditLogin(app);
		RzrqTest.tapMenu(first, "融资标的");
		RzrqFinancingMark[] mark = new RzrqFinancingMark[1];
		assertTrue(StartedApp.waitFor(() -> (mark[0] = find(RzrqFinancingMark.class)) != null && mark[0].isShown()));
		ListView list = (ListView) mark[0].findViewById(R.id.dragable_listview);
		// Every eligible stock is listed before any code is typed; more than one row proves the
		// list is not yet filtered.
		assertTrue("every stock is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() > 1));
		((EditText) mark[0].findViewById(R.id.stock_code_et)).setText("600519");
		// No query button is pressed: the list is expected to narrow as soon as the code field
		// changes.
		assertTrue("only the code typed is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& RzrqTest.texts(list.getChildAt(0)).contains("贵州茅台")));
	}

	/** The texts of every row of the list's adapter, rows separated by "/". */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds each row from the adapter, so rows that are
			// not laid out on screen are included too; an empty adapter gives "".
			sb.append(i > 0 ? "/" : "").append(RzrqTest.texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	private <T extends View> T find(Class<T> type) {
		// Looks the view up in the started app through RzrqTest, using the app of the running
		// test.
		return RzrqTest.find(app, type);
	}
}
