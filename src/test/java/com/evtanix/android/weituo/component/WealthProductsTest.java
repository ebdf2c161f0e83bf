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
import com.evtanix.android.weituo.component.xtlc.XtlcFirstPage;
import com.evtanix.android.weituo.component.xtlc.XtlcKh;
import com.evtanix.android.weituo.component.xtlc.XtlcRg;
import com.evtanix.android.weituo.component.yhlc.YhlcCd;
import com.evtanix.android.weituo.component.yhlc.YhlcDrwt;
import com.evtanix.android.weituo.component.yhlc.YhlcFirstPage;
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
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	/** Trust subscription (3193, XtlcRg): a product code brings its name and minimum amount; subscribing
	 *  without a trust account offers to open one (3195, XtlcKh: the trust companies to choose from). */
	@Test
	public void trustSubscriptionLooksUpTheProductAndOffersTheAccountOpening() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		// 信托理财 (3191, XtlcFirstPage): the menu asks for the risk assessment first, then opens 信托认购
		AppContext.dispatchEvent(new RequestMessage(1, 3191));
		XtlcFirstPage[] menu = new XtlcFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(XtlcFirstPage.class)) != null && menu[0].isShown()));
		assertTrue("the risk assessment is asked for", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("风险测评")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		ListView rows = (ListView) menu[0].findViewById(R.id.listview);
		assertTrue(StartedApp.waitFor(() -> rows.getChildCount() == 4));
		assertEquals("信托认购", texts(rows.getChildAt(1)));
		rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
		XtlcRg[] page = new XtlcRg[1];
		assertTrue("the subscription page shows", StartedApp.waitFor(() -> (page[0] = find(XtlcRg.class)) != null
				&& page[0].isShown()));

		// the user types the code one digit at a time (the page looks it up at the sixth)
		EditText code = (EditText) page[0].findViewById(R.id.found_code_et);
		for (char digit : "300001".toCharArray()) {
			code.append(String.valueOf(digit));
		}
		TextView name = (TextView) page[0].findViewById(R.id.productName);
		EditText amount = (EditText) page[0].findViewById(R.id.rengou_jine_et);
		assertTrue("the product is looked up", StartedApp.waitFor(() -> "稳盈一号集合信托".equals(name.getText().toString())));
		assertEquals("1000000.00", amount.getText().toString());

		page[0].findViewById(R.id.btn_rengou).performClick();
		assertTrue("no trust account yet", StartedApp.waitFor(() -> shown("提示").contains("一号信托公司的信托账户")));

		// the dialog's 开户 button opens the account opening page, listing the trust companies
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		XtlcKh[] kh = new XtlcKh[1];
		assertTrue("the account opening page shows", StartedApp.waitFor(() -> (kh[0] = find(XtlcKh.class)) != null
				&& kh[0].isShown()));
		ListView companies = (ListView) kh[0].findViewById(R.id.lv_wkhlist);
		assertTrue("the trust companies are listed", StartedApp.waitFor(() -> companies.getChildCount() == 2));
		assertEquals("一号信托公司", ((TextView) companies.getChildAt(0).findViewById(R.id.tv_jgmc)).getText().toString());
		assertEquals("二号信托公司", ((TextView) companies.getChildAt(1).findViewById(R.id.tv_jgmc)).getText().toString());
	}

	/** Bank-wealth subscription (3081, YhlcRg): a product code brings its name, status, the funds and the
	 *  minimum amount; subscribing asks to confirm, and the confirmed order takes the funds. */
	@Test
	public void bankSubscriptionConfirmsTheOrderAndTakesTheFunds() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null
				&& find(WeituoHost.class).isShown() && AppContext.getUserSession().isLoggedIn()));
		// 银行理财 (3080, YhlcFirstPage): without a risk assessment the menu asks for one first
		AppContext.dispatchEvent(new RequestMessage(1, 3080));
		YhlcFirstPage[] menu = new YhlcFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(YhlcFirstPage.class)) != null && menu[0].isShown()));
		assertTrue("the risk assessment is asked for", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("风险测评")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		ListView rows0 = (ListView) menu[0].findViewById(R.id.listview);
		assertTrue(StartedApp.waitFor(() -> rows0.getChildCount() == 4));
		assertEquals("理财认购", texts(rows0.getChildAt(1)));
		rows0.performItemClick(rows0.getChildAt(1), 1, rows0.getItemIdAtPosition(1));
		YhlcRg[] page = new YhlcRg[1];
		assertTrue("the subscription page shows", StartedApp.waitFor(() -> (page[0] = find(YhlcRg.class)) != null
				&& page[0].isShown()));
		TextView funds = (TextView) page[0].findViewById(R.id.ava_amount_tvshow);
		assertTrue("the available funds show", StartedApp.waitFor(() -> "100000.00".equals(funds.getText().toString())));

		EditText code = (EditText) page[0].findViewById(R.id.found_code_et);
		for (char digit : "200001".toCharArray()) {
			code.append(String.valueOf(digit));
		}
		TextView name = (TextView) page[0].findViewById(R.id.productName);
		assertTrue("the product is looked up", StartedApp.waitFor(() -> "薪金宝理财".equals(name.getText().toString())));
		assertEquals("认购期", ((TextView) page[0].findViewById(R.id.status)).getText().toString());
		EditText amount = (EditText) page[0].findViewById(R.id.rengou_jine_et);
		assertEquals("50000.00", amount.getText().toString());
		amount.setText("60000");

		page[0].findViewById(R.id.btn_rengou).performClick();
		Dialog[] confirm = new Dialog[1];
		assertTrue("the order is to be confirmed", StartedApp.waitFor(() -> (confirm[0] = ShadowDialog.getLatestDialog()) != null
				&& confirm[0].isShowing() && confirm[0].findViewById(R.id.weituo_confirm_text) != null
				&& ((TextView) confirm[0].findViewById(R.id.weituo_confirm_text)).getText().toString().contains("认购金额：60000.00")));
		confirm[0].findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the order is taken", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("认购委托已提交：薪金宝理财 60000.00元")));

		// the funds left: the user opens the page again
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppContext.dispatchEvent(new RequestMessage(1, 2607));
		AppContext.dispatchEvent(new RequestMessage(1, 3081));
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
		orders.performItemClick(orders.getChildAt(0), 0, orders.getItemIdAtPosition(0));
		Dialog[] ask = new Dialog[1];
		assertTrue("the cancel is to be confirmed", StartedApp.waitFor(() -> (ask[0] = ShadowDialog.getLatestDialog()) != null
				&& ask[0].isShowing() && ask[0].findViewById(R.id.weituo_confirm_text) != null
				&& ((TextView) ask[0].findViewById(R.id.weituo_confirm_text)).getText().toString().contains("薪金宝理财")));
		ask[0].findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the order is cancelled", StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("撤单成功")));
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
			ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
			return loaded != null && loaded.data.contains("天天利现金管理") && loaded.data.contains("现金理财权益须知");
		}));
	}

	/** Content of the showing dialog with this title, or "". */
	private static String shown(String title) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		TextView t = (TextView) d.findViewById(R.id.dialog_title);
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		return t != null && content != null && title.equals(t.getText().toString()) ? content.getText().toString() : "";
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
