package com.evtanix.android.weituo.component.xsb;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The three-board (新三板) intended-order pages, opened from their menus' rows after the broker login: 意向行情
 * (2959, XinSBYXDCX) and 挂牌行情 (3305, zxgzGPGPQuery) list the open orders on three-board stocks (the
 * stand-in's account 10000009 has a sell and a buy order on 430002).
 */
@RunWith(RobolectricTestRunner.class)
public class XsbTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void intendedOrdersListTheThreeBoardOrders() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		AppContext.dispatchEvent(new RequestMessage(1, 2959));
		XinSBYXDCX[] page = new XinSBYXDCX[1];
		assertTrue("意向行情 shows", StartedApp.waitFor(() -> (page[0] = find(XinSBYXDCX.class)) != null && page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("the two orders are listed", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		String rows = row(list, 0) + "/" + row(list, 1);
		assertTrue(rows, rows.contains("430002|三板科技") && rows.contains("5.20") && rows.contains("1000")
				&& rows.contains("4.90") && rows.contains("500"));
	}

	@Test
	public void listedSharesListTheThreeBoardOrders() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		AppContext.dispatchEvent(new RequestMessage(1, 3305));
		zxgzGPGPQuery[] page = new zxgzGPGPQuery[1];
		assertTrue("挂牌行情 shows", StartedApp.waitFor(() -> (page[0] = find(zxgzGPGPQuery.class)) != null && page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("the two orders are listed", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		String rows = row(list, 0) + "/" + row(list, 1);
		assertTrue(rows, rows.contains("430002|三板科技") && rows.contains("5.20") && rows.contains("4.90"));
	}

	/** The texts of the list's row, as the list's adapter draws it. */
	private static String row(ListView list, int position) {
		StringBuilder sb = new StringBuilder();
		collect(list.getAdapter().getView(position, null, list), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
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
