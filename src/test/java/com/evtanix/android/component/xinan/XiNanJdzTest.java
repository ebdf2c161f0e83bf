package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.stubs.http.WebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;

/**
 * The XiNan JDZ service pages opened by their page ids as the app's buttons open them: 我的金点子
 * (5011, JDZWdjdzXiNan), 我要加入 (5001, JDZWyjrXiNan with its two tabs) and 我要升级 (5003, JDZWysjXiNan); a guest (no JDZ user) is
 * asked to log in to the JDZ account first.
 */
@RunWith(RobolectricTestRunner.class)
public class XiNanJdzTest {
	private static WebServer web;
	private StartedApp app;

	@BeforeClass
	public static void startWeb() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		int port = web.start(0);
		System.setProperty("evtanix.web.url", "http://127.0.0.1:" + port + "/");
	}

	@AfterClass
	public static void stopWeb() {
		web.stop();
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void myJdzAsksAGuestToLogIn() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5011));
		JDZWdjdzXiNan[] page = new JDZWdjdzXiNan[1];
		assertTrue("我的金点子 shows", StartedApp.waitFor(() -> (page[0] = find(JDZWdjdzXiNan.class)) != null && page[0].isShown()));
		assertTrue("the guest is asked to log in", StartedApp.waitFor(() -> "请先登录金点子账户！".equals(latestMessage())));
	}

	@Test
	public void joiningShowsTheAgreementTabFirst() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5001));
		JDZWyjrXiNan[] page = new JDZWyjrXiNan[1];
		assertTrue("我要加入 shows", StartedApp.waitFor(() -> (page[0] = find(JDZWyjrXiNan.class)) != null && page[0].isShown()));
		View tabs = page[0].getChildAt(0);
		assertEquals("电子协议签约", ((TextView) ((android.view.ViewGroup) tabs).getChildAt(0)).getText().toString());
		assertEquals("申请体验", ((TextView) ((android.view.ViewGroup) tabs).getChildAt(1)).getText().toString());
		assertTrue("the first tab is selected", ((android.view.ViewGroup) tabs).getChildAt(0).isSelected());
		// the agreement tab needs the JDZ account
		assertTrue("the guest is asked to log in", StartedApp.waitFor(() -> "请先登录金点子账户！".equals(latestMessage())));
	}

	@Test
	public void upgradingAsksAGuestToLogIn() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5003));
		JDZWysjXiNan[] page = new JDZWysjXiNan[1];
		assertTrue("我要升级 shows", StartedApp.waitFor(() -> (page[0] = find(JDZWysjXiNan.class)) != null && page[0].isShown()));
		assertTrue("the guest is asked to log in", StartedApp.waitFor(() -> "请先登录金点子账户！".equals(latestMessage())));
	}

	private static String latestMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !d.isShowing())
			return "";
		CharSequence m = ((ShadowAlertDialog) Shadow.extract(d)).getMessage();
		return m == null ? "" : m.toString();
	}

	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
