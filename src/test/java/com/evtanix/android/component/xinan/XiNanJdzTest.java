/*
 * Robolectric tests that open the JDZ pages with RequestMessage(0, pageId), wait for each page by
 * its view type, and check the message of the alert dialog it shows. A WebServer serving
 * stubs/server-data is started once for the class, and its URL is published through the
 * evtanix.web.url system property. Each test starts its own app as a guest with no JDZ user, so
 * most pages answer with the login prompt. The form pages are driven by child index, and the
 * confirmation code sent to a mobile number is read back from app.server. Helpers read dialog
 * messages through Robolectric shadows.
 */
package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;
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
	/**
	 * Static because the class-level setup and teardown start and stop it once for all tests.
	 */
	private static WebServer web;
	private StartedApp app;

	@BeforeClass
	public static void startWeb() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		// Port 0 lets the server take any free port, and start returns that port for the URL.
		int port = web.start(0);
		System.setProperty("evtanix.web.url", "http://127.0.0.1:" + port + "/");
	}

	@AfterClass
	public static void stopWeb() {
		// Runs once after the last test of the class.
		web.stop();
	}

	@After
	public void stop() {
		// Skipped when a test failed before its app was started.
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void myJdzAsksAGuestToLogIn() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5011));
		// A one-element array lets the waiting lambda hand back the page, since a lambda can only
		// capture effectively final locals.
		JDZWdjdzXiNan[] page = new JDZWdjdzXiNan[1];
		assertTrue("我的金点子 shows", StartedApp.waitFor(() -> (page[0] = find(JDZWdjdzXiNan.class)) != null && page[0].isShown()));
		// latestMessage returns an empty string until a matching dialog is showing, so the wait
		// simply keeps polling.
		assertTrue("the guest is asked to log in", StartedApp.waitFor(() -> "请先登录金点子账户！".equals(latestMessage())));
	}

	/** 我要升级 with no signed product (a guest) offers to sign up first. */
	@Test
	public void upgradingWithoutAProductOffersToSignUp() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5011));
		JDZWdjdzXiNan[] page = new JDZWdjdzXiNan[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(JDZWdjdzXiNan.class)) != null && page[0].isShown()));
		assertTrue(StartedApp.waitFor(() -> "请先登录金点子账户！".equals(latestMessage())));
		// Dismissing the prompt makes the next check wait for a new dialog instead of matching the
		// old one.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// the page is the click listener of its list's 我要升级 button
		View buttons = android.view.LayoutInflater.from(page[0].getContext()).inflate(R.layout.jdz_wdjdz_list_btn, null);
		// The page receives a button view inflated from the list's button layout, not the one
		// inside its list.
		page[0].onClick(buttons.findViewById(R.id.jdz_wdjdz_wysj));
		assertTrue(StartedApp.waitFor(() -> "您还没有签约金点子服务，请先签约。".equals(latestMessage())));
	}

	@Test
	public void joiningShowsTheAgreementTabFirst() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5001));
		JDZWyjrXiNan[] page = new JDZWyjrXiNan[1];
		assertTrue("我要加入 shows", StartedApp.waitFor(() -> (page[0] = find(JDZWyjrXiNan.class)) != null && page[0].isShown()));
		// The page's first child holds the tab headers: index 0 is the agreement tab and index 1
		// is the trial tab.
		View tabs = page[0].getChildAt(0);
		assertEquals("电子协议签约", ((TextView) ((android.view.ViewGroup) tabs).getChildAt(0)).getText().toString());
		assertEquals("申请体验", ((TextView) ((android.view.ViewGroup) tabs).getChildAt(1)).getText().toString());
		assertTrue("the first tab is selected", ((android.view.ViewGroup) tabs).getChildAt(0).isSelected());
		// the agreement tab needs the JDZ account
		assertTrue("the guest is asked to log in", StartedApp.waitFor(() -> "请先登录金点子账户！".equals(latestMessage())));
	}

	/** 我要加入's second tab 申请体验 (JDZTysqXinan): a guest cannot submit the trial application. */
	@Test
	public void theTrialTabAsksAGuestToLogIn() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5001));
		JDZWyjrXiNan[] page = new JDZWyjrXiNan[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(JDZWyjrXiNan.class)) != null && page[0].isShown()));
		((android.view.ViewGroup) page[0].getChildAt(0)).getChildAt(1).performClick();
		JDZTysqXinan[] trial = new JDZTysqXinan[1];
		assertTrue("申请体验 shows", StartedApp.waitFor(() -> (trial[0] = find(JDZTysqXinan.class)) != null && trial[0].isShown()));
		assertTrue("the guest is asked to log in", StartedApp.waitFor(() -> "请先登录金点子账户！".equals(latestMessage())));
		// Child 1 of the trial page is the submit control, and it stays disabled without a JDZ
		// user.
		assertTrue("no submission without a JDZ user", !trial[0].getChildAt(1).isEnabled());
	}

	@Test
	public void upgradingAsksAGuestToLogIn() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5003));
		JDZWysjXiNan[] page = new JDZWysjXiNan[1];
		assertTrue("我要升级 shows", StartedApp.waitFor(() -> (page[0] = find(JDZWysjXiNan.class)) != null && page[0].isShown()));
		assertTrue("the guest is asked to log in", StartedApp.waitFor(() -> "请先登录金点子账户！".equals(latestMessage())));
	}

	@Test
	public void applyingForATrialCardNeedsTheSmsCode() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(0, 5030));
		JDZFxntyksqXiNan[] page = new JDZFxntyksqXiNan[1];
		assertTrue("体验卡申请 shows", StartedApp.waitFor(() -> (page[0] = find(JDZFxntyksqXiNan.class)) != null && page[0].isShown()));
		// The spinners sit at children 1, 3, 5 and 7. Children 8 to 10 are the text fields, 11
		// sends the code and 12 submits.
		Spinner industry = (Spinner) page[0].getChildAt(1), district = (Spinner) page[0].getChildAt(3);
		Spinner branch = (Spinner) page[0].getChildAt(5), level = (Spinner) page[0].getChildAt(7);
		// The spinners cascade: each selection loads the next spinner's items from the web server,
		// so each step waits for its list to fill.
		assertTrue("the industries come from the web API", StartedApp.waitFor(() -> industry.getCount() == 3));
		assertEquals("金融业", industry.getItemAtPosition(1));
		select(industry, 1);
		assertTrue("the industry's districts", StartedApp.waitFor(() -> district.getCount() == 3));
		select(district, 1);
		assertTrue("the district's branches", StartedApp.waitFor(() -> branch.getCount() == 3));
		assertEquals("重庆解放碑营业部", branch.getItemAtPosition(1));
		select(branch, 1);
		select(level, 2);
		((EditText) page[0].getChildAt(8)).setText("张三");
		((EditText) page[0].getChildAt(9)).setText("13800000001");
		((EditText) page[0].getChildAt(10)).setText("1");
		// Submitting with a typed code of "1" before any code was requested must be refused.
		page[0].getChildAt(12).performClick();
		assertTrue("a wrong code is refused", StartedApp.waitFor(() -> "验证码错误，请重新输入！".equals(latestMessage())));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		page[0].getChildAt(11).performClick();
		// app.server keeps the code it sent for each mobile number, and it stays null until the
		// request arrives.
		assertTrue("the code is sent to the mobile", StartedApp.waitFor(() -> app.server.getConfirmCode("13800000001") != null));
		// The send button is disabled while its countdown runs.
		assertTrue("the button counts down", StartedApp.waitFor(() -> !page[0].getChildAt(11).isEnabled()));
		// the page checks the typed code against the one in the stand-in's answer
		assertTrue("the code reaches the page", StartedApp.waitFor(() -> org.robolectric.util.ReflectionHelpers.<Integer>getField(page[0], "confirmCode") >= 0));
		((EditText) page[0].getChildAt(10)).setText(app.server.getConfirmCode("13800000001"));
		page[0].getChildAt(12).performClick();
		// the progress dialog of the submission may come up after the answer
		assertTrue("the application is sent", StartedApp.waitFor(
				() -> showing("您的申请已经发送成功，申请通过后体验卡号和密码将发送到您的手机")));
	}

	@Test
	public void activatingATrialCardOnce() throws Exception {
		app = new StartedApp().start();
		// On the activation page, children 0, 3 and 4 are the text fields, 7 is the code, 8 sends
		// the code and 9 activates.
		AppContext.dispatchEvent(new RequestMessage(0, 5032));
		JDZFxntykjhXiNan[] page = new JDZFxntykjhXiNan[1];
		assertTrue("体验卡激活 shows", StartedApp.waitFor(() -> (page[0] = find(JDZFxntykjhXiNan.class)) != null && page[0].isShown()));
		((EditText) page[0].getChildAt(0)).setText("李四");
		((EditText) page[0].getChildAt(3)).setText("66000002");
		((EditText) page[0].getChildAt(4)).setText("13800000002");
		page[0].getChildAt(8).performClick();
		assertTrue("the code is sent to the mobile", StartedApp.waitFor(() -> app.server.getConfirmCode("13800000002") != null));
		assertTrue("the code reaches the page", StartedApp.waitFor(() -> org.robolectric.util.ReflectionHelpers.<Integer>getField(page[0], "confirmCode") >= 0));
		((EditText) page[0].getChildAt(7)).setText(app.server.getConfirmCode("13800000002"));
		((EditText) page[0].getChildAt(4)).setText("13800000003");
		// The mobile number was changed after the code was sent, so the code no longer matches.
		page[0].getChildAt(9).performClick();
		assertTrue("the code counts only for the number it was sent to", StartedApp.waitFor(() -> "验证码错误，请重新输入！".equals(latestMessage())));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((EditText) page[0].getChildAt(4)).setText("13800000002");
		page[0].getChildAt(9).performClick();
		String activated = "您已成功激活体验卡，您可以免费体验一个月的金点子理财产品！";
		// The result of waitFor is ignored here, so that the following assertEquals reports the
		// message actually shown when the check fails.
		StartedApp.waitFor(() -> activated.equals(latestMessage()));
		assertEquals("the card is activated", activated, latestMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Activating the same card a second time must give the already-activated message.
		page[0].getChildAt(9).performClick();
		assertTrue("a card is activated once", StartedApp.waitFor(() -> "该体验卡已激活".equals(latestMessage())));
	}

	private static void select(Spinner spinner, int position) throws InterruptedException {
		// The short idle lets the selection callback, and any request it starts, run before the
		// next step.
		spinner.setSelection(position);
		StartedApp.idle(100);
	}

	private static boolean showing(String message) {
		// Every shown dialog is scanned, not just the latest one, because a progress dialog may
		// open after the message dialog.
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing()
					&& message.equals(String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getMessage())))
				return true;
		return false;
	}

	private static String latestMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// An empty string stands for "no message showing" and never equals an expected message.
		if (d == null || !d.isShowing())
			return "";
		CharSequence m = ((ShadowAlertDialog) Shadow.extract(d)).getMessage();
		return m == null ? "" : m.toString();
	}

	private <T extends View> T find(Class<T> type) {
		// The search starts at the decor view and returns the first shown view of the requested
		// type.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
