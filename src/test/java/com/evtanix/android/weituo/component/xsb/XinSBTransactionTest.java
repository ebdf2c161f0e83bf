package com.evtanix.android.weituo.component.xsb;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The three-board order page (XinSBTransaction): 意向行情 opens 意向买入 (2956) with {code, price, amount}
 * of the chosen order; the page looks the code up, shows the name and the estimated sum, and places the order.
 */
@RunWith(RobolectricTestRunner.class)
public class XinSBTransactionTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void intendedBuyShowsTheChosenOrder() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		// as XinSBYXDCX's row click does for a sell order
		RequestMessage request = new RequestMessage(1, 2956);
		request.setParam(new RuntimeParam(0, new String[] { "430002", "5.20", "100" }));
		AppContext.dispatchEvent(request);
		XinSBTransaction[] page = new XinSBTransaction[1];
		assertTrue("意向买入 shows", StartedApp.waitFor(() -> (page[0] = find(XinSBTransaction.class)) != null && page[0].isShown()));
		TextView name = (TextView) page[0].findViewById(R.id.stockname);
		TextView estimate = (TextView) page[0].findViewById(R.id.couldbuy);
		assertTrue("the name is looked up: " + name.getText(), StartedApp.waitFor(() -> "三板科技".equals(name.getText().toString())));
		assertTrue("the sum is estimated: " + estimate.getText(), StartedApp.waitFor(() -> estimate.getVisibility() == View.VISIBLE
				&& "￥520.00".equals(estimate.getText().toString())));

		// 确定: the stand-in places the order and answers 委托成功
		page[0].findViewById(R.id.btn_transaction).performClick();
		assertTrue("the order is placed", StartedApp.waitFor(() -> !shown("委托成功").isEmpty()));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the button is usable again", page[0].findViewById(R.id.btn_transaction).isClickable());

		// 当日委托 (2961; the 三板交易 menu's rows all open 2958, which no page config holds): today's order is listed
		AppContext.dispatchEvent(new RequestMessage(1, 2961));
		XinSBTodayWeiTuo[] today = new XinSBTodayWeiTuo[1];
		assertTrue("当日委托 shows", StartedApp.waitFor(() -> (today[0] = find(XinSBTodayWeiTuo.class)) != null && today[0].isShown()));
		android.widget.ListView list = (android.widget.ListView) today[0].findViewById(R.id.dragable_listview);
		assertTrue("the order is listed", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& XsbTest.row(list, 0).startsWith("三板科技|430002|买入|5.20|100")));
	}

	@Test
	public void anOrderWithoutAmountIsRefused() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		RequestMessage request = new RequestMessage(1, 2956);
		request.setParam(new RuntimeParam(0, new String[] { "430002", "5.20", "" }));
		AppContext.dispatchEvent(request);
		XinSBTransaction[] page = new XinSBTransaction[1];
		assertTrue("意向买入 shows", StartedApp.waitFor(() -> (page[0] = find(XinSBTransaction.class)) != null && page[0].isShown()
				&& "三板科技".equals(((TextView) page[0].findViewById(R.id.stockname)).getText().toString())));
		page[0].findViewById(R.id.btn_transaction).performClick();
		String info = app.main.getString(R.string.system_info);
		assertTrue("the amount is asked for", StartedApp.waitFor(() -> "请输入正确的委托数量".equals(shown(info))));
	}

	/** A typed code brings that stock's order book (StockWDMMView reads the code from the item's name, as Transaction passes it). */
	@Test
	public void aTypedCodeShowsItsOrderBook() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		AppContext.dispatchEvent(new RequestMessage(1, 2956));
		XinSBTransaction[] page = new XinSBTransaction[1];
		assertTrue("意向买入 shows", StartedApp.waitFor(() -> (page[0] = find(XinSBTransaction.class)) != null && page[0].isShown()));
		((android.widget.EditText) page[0].findViewById(R.id.auto_stockcode)).setText("430002");
		android.view.ViewGroup book = (android.view.ViewGroup) page[0].findViewById(R.id.five_buy_sale);
		// 卖1 of the stand-in's book: one step above the last price 5.00
		assertTrue("the order book shows", StartedApp.waitFor(() -> "5.01".equals(((TextView) ((android.view.ViewGroup) book
				.getChildAt(4)).getChildAt(1)).getText().toString())));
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

	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
