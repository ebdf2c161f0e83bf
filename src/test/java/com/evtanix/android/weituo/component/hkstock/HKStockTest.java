/*
 * Tests the HK-connect pages. declareVote logs account 10000001 in, opens the voting page by frame
 * id 3317, and fills in the code, notice, proposal and the three vote counts. It then confirms and
 * waits for the acceptance dialog, which it leaves showing. order() logs 10000006 in on first use
 * within a test and opens 3181 or 3182. place() then types an amount and steps through the confirm
 * and acceptance dialogs. Dialog state is read with title() and content(), and view texts with
 * text() and hasText().
 */
package com.evtanix.android.weituo.component.hkstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLoginTest;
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
 * HK-connect (ggt) pages. The voting declaration (3317, HKtpsb): 00700 of stubs/server-data/stocks.txt has
 * two proposals of notice 20261201 open for voting; declaring on proposal 1 asks for a confirmation and is
 * then accepted. The order pages 3181 买入 / 3182 卖出 (TransactionHKStock): account 10000006 holds 500 00700
 * (lot 100, last 292.60) and 50000.00 funds.
 */
@RunWith(RobolectricTestRunner.class)
public class HKStockTest {
	/**
	 * Stays null until a test or helper starts the app. order() relies on that to log in only once
	 * per test.
	 */
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void votingDeclarationIsConfirmedAndAccepted() throws Exception {
		declareVote();
	}

	@Test
	public void votingQueryListsTheDeclaredVote() throws Exception {
		declareVote();
		// Closes the acceptance dialog that declareVote leaves open, before the title bar is used.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// the page puts its 查询 button into the title bar
		app.main.getWindow().getDecorView().findViewById(R.id.btnCx).performClick();
		HKStockListPage[] list = new HKStockListPage[1];
		// hasText needs one TextView whose whole text equals the newline-joined values: code,
		// notice, proposal, then 100, 0 and 0 as entered.
		assertTrue("the voting query shows the declared vote", StartedApp.waitFor(() -> (list[0] = find(HKStockListPage.class)) != null
				&& list[0].isShown() && hasText(list[0].findViewById(R.id.listview), "00700\n20261201\n1\n100\n0\n0")));
	}

	/** Declares 100 shares for proposal 1 of 00700's notice 20261201 on the voting page (3317), up to the acceptance. */
	private HKtpsb declareVote() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		AppContext.dispatchEvent(new RequestMessage(1, 3317));
		HKtpsb[] page = new HKtpsb[1];
		assertTrue("the voting page shows", StartedApp.waitFor(() -> (page[0] = find(HKtpsb.class)) != null && page[0].isShown()));

		((EditText) page[0].findViewById(R.id.stock_code_et)).setText("00700");
		TextView name = (TextView) page[0].findViewById(R.id.stockName);
		// Waiting for the name shows that the code lookup has answered before the other fields are
		// filled.
		assertTrue("the stock's name shows", StartedApp.waitFor(() -> "腾讯控股".equals(name.getText().toString())));

		((EditText) page[0].findViewById(R.id.notice_num_sp).findViewById(R.id.spinner_view_et)).setText("20261201");
		((EditText) page[0].findViewById(R.id.proposal_num_sp).findViewById(R.id.spinner_view_et)).setText("1");
		((EditText) page[0].findViewById(R.id.agree_num_et)).setText("100");
		((EditText) page[0].findViewById(R.id.opp_num_et)).setText("0");
		((EditText) page[0].findViewById(R.id.waiver_num_et)).setText("0");
		// The notice and proposal are typed into the spinners' inner spinner_view_et fields. The
		// counts 100, 0 and 0 go into agree_num_et, opp_num_et and waiver_num_et.
		page[0].findViewById(R.id.btn_confrim).performClick();

		// The confirmation must quote the text of proposal 1.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> content().contains("审议及批准年度报告")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// The acceptance dialog is still open on return, so callers that go on must dismiss it.
		assertTrue("the declaration is accepted", StartedApp.waitFor(() -> content().startsWith("投票申报已受理：00700")));
		return page[0];
	}

	@Test
	public void holdingsListTheHkPositionAndCapital() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000006", "112233");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		// Frame 3183 opens the HK holdings page directly.
		AppContext.dispatchEvent(new RequestMessage(1, 3183));
		WeiTuoChicangHKPage[] page = new WeiTuoChicangHKPage[1];
		assertTrue("the HK holdings page shows",
				StartedApp.waitFor(() -> (page[0] = find(WeiTuoChicangHKPage.class)) != null && page[0].isShown()));
		assertTrue("the list shows the HK position", StartedApp.waitFor(() -> hasText(page[0].findViewById(R.id.stockcodelist), "腾讯控股")));
		TextView total = (TextView) page[0].findViewById(R.id.totalasset_value);
		// 50000.00 funds + 500 x 292.60 (last price of 00700)
		assertTrue("the capital panel shows the total assets", StartedApp.waitFor(() -> "196300.00".equals(total.getText().toString())));
		// the row opens 港股通 (3180) on its 卖出 tab with the stock: 500 sellable
		android.widget.ListView list = (android.widget.ListView) page[0].findViewById(R.id.stockcodelist);
		// Clicks the first laid-out row, with id 0.
		list.performItemClick(list.getChildAt(0), 0, 0);
		TransactionHKStock[] sell = new TransactionHKStock[1];
		// The sell tab must show code 00700 and 500 as the sellable amount, the whole holding.
		assertTrue("the sell tab shows the stock", StartedApp.waitFor(() -> (sell[0] = find(TransactionHKStock.class)) != null
				&& sell[0].isShown() && "00700".equals(text(sell[0], R.id.auto_stockcode))
				&& "500".equals(text(sell[0], R.id.couldbuy_content_tv))));
	}

	@Test
	public void anHkBuyAndSellArePlacedAndChangeTheHoldings() throws Exception {
		TransactionHKStock buy = order(3181, "00700");
		// With 50000.00 of funds, one lot at 292.80 costs 29280.00 and two lots would cost
		// 58560.00, which fits the expected 100.
		assertTrue("the lot and the buyable amount show", StartedApp.waitFor(() -> "100".equals(text(buy, R.id.content_volume_add))
				&& "100".equals(text(buy, R.id.couldbuy_content_tv))));
		// 卖1 of the order book, one HK step (0.20) above the last price 292.60, fills the price
		android.view.ViewGroup ask1 = (android.view.ViewGroup) ((android.view.ViewGroup) buy.findViewById(R.id.five_buy_sale)).getChildAt(4);
		assertTrue(StartedApp.waitFor(() -> "292.80".equals(((TextView) ask1.getChildAt(1)).getText().toString())));
		ask1.performClick();
		assertTrue(StartedApp.waitFor(() -> "292.80".equals(text(buy, R.id.stockprice))));
		place(buy, "100", "买入确认");
		// order() reuses the running app, since app is set by now.
		TransactionHKStock sell = order(3182, "00700");
		// 500 held before today's buy (bought shares are sellable the next day)
		assertTrue("the sellable amount shows", StartedApp.waitFor(() -> "500".equals(text(sell, R.id.couldbuy_content_tv))));
		// Sells 200 of the 500 sellable shares.
		place(sell, "200", "卖出确认");
		AppContext.dispatchEvent(new RequestMessage(1, 3183));
		// hasText matches whole texts, so "400" must be a cell of its own.
		assertTrue("the holdings show 500 + 100 - 200", StartedApp.waitFor(() -> find(WeiTuoChicangHKPage.class) != null
				&& hasText(find(WeiTuoChicangHKPage.class).findViewById(R.id.stockcodelist), "400")));
	}

	@Test
	public void anHkOrderOrVoteWithoutCodeOrAmountIsRefused() throws Exception {
		TransactionHKStock page = order(3181, null);
		page.findViewById(R.id.btn_transaction).performClick();
		// Here the refusal goes through a plain Toast, which is read with ShadowToast.
		assertEquals("请先输入股票代码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.auto_stockcode)).setText("00700");
		// Waiting for the price means the next refusal can only be about the missing amount.
		assertTrue("the price is looked up", StartedApp.waitFor(() -> !text(page, R.id.stockprice).isEmpty()));
		page.findViewById(R.id.btn_transaction).performClick();
		assertEquals("请输入交易数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// the voting declaration (3317) without a code
		AppContext.dispatchEvent(new RequestMessage(1, 3317));
		HKtpsb[] vote = new HKtpsb[1];
		assertTrue("the voting page shows", StartedApp.waitFor(() -> (vote[0] = find(HKtpsb.class)) != null && vote[0].isShown()));
		vote[0].findViewById(R.id.btn_confrim).performClick();
		// The voting page refuses in a dialog rather than a toast, so content() is polled.
		assertTrue("the code is asked for", StartedApp.waitFor(() -> "请输入证券代码".equals(content())));
	}

	/** Logs 10000006 in and opens the HK order page with this frame id; enters code (when given) until its name shows. */
	private TransactionHKStock order(int frameId, String code) throws Exception {
		// Starting only when app is null lets a test open several order pages in one logged-in
		// session.
		if (app == null) {
			app = new StartedApp().start();
			WeituoLoginTest.logIn(app, "10000006", "112233");
			assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
					&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		}
		AppContext.dispatchEvent(new RequestMessage(1, frameId));
		TransactionHKStock[] page = new TransactionHKStock[1];
		assertTrue("the HK order page shows", StartedApp.waitFor(() -> (page[0] = find(TransactionHKStock.class)) != null
				&& page[0].isShown()));
		// With a null code the page is left empty for the refusal checks.
		if (code != null) {
			((EditText) page[0].findViewById(R.id.auto_stockcode)).setText(code);
			assertTrue("the name shows", StartedApp.waitFor(() -> "腾讯控股".equals(text(page[0], R.id.stockname))));
		}
		return page[0];
	}

	/** Enters the amount, submits and confirms the order; the acceptance shows. */
	private static void place(TransactionHKStock page, String amount, String title) throws Exception {
		((EditText) page.findViewById(R.id.stockvolume)).setText(amount);
		page.findViewById(R.id.btn_transaction).performClick();
		// title() stays false until the latest dialog shows with this title. The first ok click
		// confirms the order, and the second closes the acceptance.
		assertTrue(title + " shows", StartedApp.waitFor(() -> title(title)));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the order is accepted", StartedApp.waitFor(() -> title("委托成功")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		StartedApp.idle(200);
	}

	private static boolean title(String title) {
		Dialog d = ShadowDialog.getLatestDialog();
		// No dialog, a dismissed dialog, or one without dialog_title all give null, so the result
		// is false.
		TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_title);
		return t != null && title.equals(t.getText().toString());
	}

	private static String text(View page, int id) {
		// Throws if id is missing under page or is not a TextView, which fails the calling test.
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Whether a TextView under view shows text. */
	private static boolean hasText(View view, String text) {
		// A TextView matches only on its exact, whole text. ViewGroups are searched depth-first,
		// and the first hit returns true.
		if (view instanceof TextView)
			return text.equals(((TextView) view).getText().toString());
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++)
				if (hasText(g.getChildAt(i), text))
					return true;
		}
		return false;
	}

	/** Content of the showing dialog, or "". */
	private static String content() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		// A showing dialog without prompt_content also gives "".
		return content == null ? "" : content.getText().toString();
	}

	private <T extends View> T find(Class<T> type) {
		// Only the main activity's window is searched, which is why dialogs are read through
		// ShadowDialog.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
