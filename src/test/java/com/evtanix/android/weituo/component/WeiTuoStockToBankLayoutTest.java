/*
 * Checks the 证券转银行 tab of the transfer screen: a transfer that succeeds, a refused bank password
 * and an empty amount. openTransferPage logs in, taps the menu row and then the tab, and waits
 * until the bank name and the funds of 100000.00 show. This makes every test start from a loaded
 * page held in the page field. submitAndConfirm fills in the form and confirms, and shownMessage
 * reads the newest dialog to check the reply.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 证券转银行 (WeiTuoStockToBankLayout, a tab of 2621) opened from the trading home's 银证转账 row: account
 * 10000001 of stubs/server-data/stocks.txt (funds 100000.00, trade password 123456) moves money to
 * its 工商银行 account (bank password 1234); the page's withdrawable funds come from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoStockToBankLayoutTest {
	private StartedApp app;
	/**
	 * Set only after the transfer page is found and showing, so the tests may use it without a
	 * check.
	 */
	private WeiTuoStockToBankLayout page;

	@Before
	public void openTransferPage() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("logged in", StartedApp.waitFor(() -> AppContext.getUserSession().isLoggedIn()));

		WeituoHost[] host = new WeituoHost[1];
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(WeituoHost.class)) != null
				&& host[0].isShown() && host[0].getChildCount() > 5));
		// the user taps 银证转账 (row 5)
		View row = host[0].getChildAt(5);
		// Verifying the label makes a reordered menu fail here rather than on some other page.
		assertEquals("银证转账", text(row, R.id.menu_name));
		host[0].performItemClick(row, 5, host[0].getItemIdAtPosition(5));
		// and its 证券转银行 tab
		assertTrue("the transfer tabs show", StartedApp.waitFor(() -> app.main.findViewById(R.id.navi_buttonbar) != null));
		ViewGroup tabs = (ViewGroup) app.main.findViewById(R.id.navi_buttonbar);
		// Child 1 is the second tab; it clicks the first TextView inside that tab.
		WeituoLoginTest.find(tabs.getChildAt(1), TextView.class).performClick();

		WeiTuoStockToBankLayout[] p = new WeiTuoStockToBankLayout[1];
		assertTrue("the transfer page shows", StartedApp.waitFor(() -> (p[0] = find(WeiTuoStockToBankLayout.class)) != null
				&& p[0].isShown()));
		page = p[0];
		assertTrue("the bank and the funds arrive", StartedApp.waitFor(() -> "工商银行".equals(text(page, R.id.bank_name))
				&& "100000.00".equals(text(page, R.id.bank_money_value))));
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void transferToTheBankLowersTheFunds() throws Exception {
		submitAndConfirm("1234", "123456", "1000");
		assertTrue("the stand-in's message shows", StartedApp.waitFor(() -> shownMessage("证券转银行成功，金额1000.00元，流水号：9001")));
		// 100000.00 − 1000 = 99000.00, confirming that the page refreshed its funds after the
		// transfer.
		assertTrue("the funds drop by the amount", StartedApp.waitFor(() -> "99000.00".equals(text(page, R.id.bank_money_value))));
	}

	@Test
	public void wrongBankPasswordIsRefused() throws Exception {
		submitAndConfirm("9999", "123456", "1000");
		assertTrue("the stand-in's refusal shows", StartedApp.waitFor(() -> shownMessage("银行密码错误")));
		// Gives any refresh after the refusal time to land, so the unchanged 100000.00 below is
		// the settled value.
		StartedApp.idle(300);
		assertEquals("100000.00", text(page, R.id.bank_money_value));
	}

	@Test
	public void emptyAmountIsRefusedByThePage() throws Exception {
		((EditText) page.findViewById(R.id.bank_password)).setText("1234");
		((EditText) page.findViewById(R.id.money_password)).setText("123456");
		// transfer_money is left empty, so the page's own validation must answer before anything
		// is sent.
		page.findViewById(R.id.button_transfer).performClick();
		assertTrue("the page's own check shows", StartedApp.waitFor(() -> shownMessage("请输入转账金额")));
		assertEquals("100000.00", text(page, R.id.bank_money_value));
	}

	/** Fills the form, taps 转账, and confirms in the dialog the stand-in's confirmation text opens. */
	private void submitAndConfirm(String bankPassword, String fundPassword, String amount) throws Exception {
		((EditText) page.findViewById(R.id.bank_password)).setText(bankPassword);
		((EditText) page.findViewById(R.id.money_password)).setText(fundPassword);
		((EditText) page.findViewById(R.id.transfer_money)).setText(amount);
		page.findViewById(R.id.button_transfer).performClick();
		// The amount is echoed exactly as typed ("1000", not "1000.00"), together with the bank's
		// card number.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> shownMessage("转入银行：工商银行\n银行卡号：6222020200000001\n转账金额：" + amount + "元\n确认转账吗？")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
	}

	private static boolean shownMessage(String message) {
		// Only the newest dialog is checked. A hidden or missing one counts as no message, so
		// waitFor keeps polling.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return false;
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		// The comparison is exact, so a dialog without prompt_content or with different wording
		// returns false.
		return content != null && message.equals(content.getText().toString());
	}

	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
