/*
 * Exercises the login page of the 交易 tab. @Before opens the tab, waits for the page and triggers
 * the branch-list request by touching the account field. Each test then submits credentials or
 * taps 开户, and checks the session, the trading home's menu, an error dialog or a toast. logIn and
 * find are public static so the other trading-page tests reuse them. logIn repeats only the tab
 * tap and the submission, without the branch-list step, and returns without waiting for the
 * result.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The 交易 tab's login page (2602, WeituoLogin) against the server stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class WeituoLoginTest {
	private StartedApp app;
	private WeituoLogin login;

	@Before
	public void open() throws Exception {
		app = new StartedApp().start();
		// the user taps the bottom 交易 tab
		((ViewGroup) app.main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
		// Assigning the login field inside the lambda is allowed because only locals must be
		// effectively final. All later steps read the page from this field.
		assertTrue("the 交易 tab shows the login page",
				StartedApp.waitFor(() -> (login = find(app.main.getWindow().getDecorView())) != null && login.isShown()));
		// touching the account field asks the stand-in for the login page's branch list
		((TextView) login.findViewById(R.id.weituo_edit_account)).dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Only an ACTION_DOWN is dispatched. The branch name appearing in yyb_view is the sign
		// that the request has been answered, and every test builds on that loaded state.
		assertTrue("the branch list arrives", StartedApp.waitFor(
				() -> "模拟营业部".equals(((TextView) login.findViewById(R.id.yyb_view)).getText().toString())));
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	private void submit(String account, String password) {
		((EditText) login.findViewById(R.id.weituo_edit_account)).setText(account);
		((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText(password);
		login.findViewById(R.id.weituo_btn_login).performClick();
	}

	@Test
	public void loginWithTheStandInAccountSucceeds() throws Exception {
		submit("10000001", "123456");
		assertTrue("logged in", StartedApp.waitFor(() -> AppContext.getUserSession().isLoggedIn()));
		// the login page opens the trading home (2607, WeituoHost) with its function menu
		WeituoHost[] host = new WeituoHost[1];
		// getChildCount() > 0 waits for the menu to have laid out rows before menuText reads
		// positions 0 and 3.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(
				app.main.getWindow().getDecorView(), WeituoHost.class)) != null && host[0].isShown()
				&& host[0].getChildCount() > 0));
		assertEquals("买入", menuText(host[0], 0));
		assertEquals("持仓", menuText(host[0], 3));
	}

	private static String menuText(WeituoHost host, int position) {
		// getChildAt indexes laid-out children, so this works only for rows currently on screen.
		return ((TextView) host.getChildAt(position).findViewById(R.id.menu_name)).getText().toString();
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServerMessage() throws Exception {
		submit("10000001", "000000");
		// ShadowDialog.getLatestDialog returns the most recently created dialog. The check passes
		// once that dialog is showing with exactly this message in prompt_content.
		assertTrue("the stand-in's message shows", StartedApp.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d == null || !d.isShowing())
				return false;
			TextView content = (TextView) d.findViewById(R.id.prompt_content);
			return content != null && "账号或密码错误".equals(content.getText().toString());
		}));
		// The session is read only after the message shows, so the refusal has been handled by
		// then.
		assertFalse(AppContext.getUserSession().isLoggedIn());
	}

	/** Without the account-opening app installed, 开户 tells so. */
	@Test
	public void openingAnAccountWithoutTheAppSaysItIsMissing() throws Exception {
		// With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
		// for an intent that nothing resolves, as on a device without the app.
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
		login.findViewById(R.id.open_an_account).performClick();
		assertEquals("未安装开户软件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** The user opens the 交易 tab and logs in with the account (the other trading pages' tests start here). */
	public static void logIn(StartedApp app, String account, String password) throws InterruptedException {
		((ViewGroup) app.main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
		WeituoLogin[] login = new WeituoLogin[1];
		// A one-element array is used for the same lambda-capture reason. The credentials are
		// typed only once the page is shown.
		assertTrue(StartedApp.waitFor(() -> (login[0] = find(app.main.getWindow().getDecorView())) != null
				&& login[0].isShown()));
		((EditText) login[0].findViewById(R.id.weituo_edit_account)).setText(account);
		((EditText) login[0].findViewById(R.id.weituo_edit_trade_password)).setText(password);
		// Returns right after the click, so callers must wait for the trading home or the session
		// themselves.
		login[0].findViewById(R.id.weituo_btn_login).performClick();
	}

	private static WeituoLogin find(View v) {
		return find(v, WeituoLogin.class);
	}

	public static <T extends View> T find(View v, Class<T> type) {
		// Depth-first, pre-order: the root itself is tested first, then its children in index
		// order, and the first match wins. It returns null when nothing under v matches, which is
		// why callers wrap it in waitFor.
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T r = find(g.getChildAt(i), type);
				if (r != null)
					return r;
			}
		}
		return null;
	}
}
