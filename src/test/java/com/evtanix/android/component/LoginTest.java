/*
 * Tests the login page. The first test signs in from the first page. The others open the page
 * through openLoginWithSmsApp and check the SMS registration and password recovery pages.
 * Robolectric only records the activity the main page starts, so each test builds
 * LoginAndRegisterActivity by hand from that recorded Intent. openLoginWithSmsApp also registers
 * an SMS composer for sms:number in the shadow package manager, so an ACTION_SENDTO intent for
 * that number resolves to an activity.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Passport login: the first page's 登录 opens the login page (LoginAndRegisterActivity), which
 * signs in against the stand-in's users (stubs/server-data/stocks.txt "user zhangsan pass123").
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StartedApp app;
	/**
	 * Set by openLoginWithSmsApp and kept so a test can drive the page's lifecycle (pause, then
	 * resume) after it is built. The first test leaves it null.
	 */
	private ActivityController<LoginAndRegisterActivity> loginPage;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void loginFromFirstPageShowsUserNameAndWrongPasswordIsRefused() throws Exception {
		app = new StartedApp().start();
		TextView user = (TextView) app.main.findViewById(R.id.navi_title_username);
		assertEquals("登录", user.getText().toString());

		app.main.findViewById(R.id.navi_title_username_bar).performClick();
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda store the intent it polled, since a lambda can
		// only read effectively final locals. getNextStartedActivity removes each intent it
		// returns, so the value must be kept the first time it appears.
		assertTrue(StartedApp.waitFor(() -> (next[0] = shadowOf(app.main).getNextStartedActivity()) != null));
		assertEquals(LoginAndRegisterActivity.class.getName(), next[0].getComponent().getClassName());
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views can be found and clicked straight away.
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, next[0]).setup().get();
		EditText name = (EditText) login.findViewById(R.id.edit_username_signin);
		EditText password = (EditText) login.findViewById(R.id.edit_password_signin);

		name.setText("zhangsan");
		password.setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("密码错误", shadowOf(refused).getMessage().toString());
		// The page clears the refused password, so the retry below has to type it again.
		assertEquals("", password.getText().toString());
		refused.dismiss();

		password.setText("pass123");
		login.findViewById(R.id.btn_login).performClick();
		// Success is checked in two places: the login activity finishing, and the main page's name
		// view changing from the 登录 label to the user name.
		assertTrue(StartedApp.waitFor(login::isFinishing));
		assertTrue(StartedApp.waitFor(() -> "zhangsan".equals(user.getText().toString())));
		assertNotNull(app.main.findViewById(R.id.navi_title_username));
	}

	/** 注册 opens the SMS registration; 中国移动 writes the password-prefixed SMS to 10086; 返回 goes back. */
	@Test
	public void smsRegistrationWritesTheSmsAndBackReturnsToLogin() throws Exception {
		LoginAndRegisterActivity login = openLoginWithSmsApp("10086");

		login.findViewById(R.id.btn_register).performClick();
		login.findViewById(R.id.btn_mobile).performClick();
		Intent sent = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sent.getAction());
		assertEquals("sms:10086", sent.getDataString());
		assertEquals("密码：", sent.getStringExtra("sms_body"));

		login.findViewById(R.id.back).performClick();
		assertNotNull(login.findViewById(R.id.edit_username_signin));
	}

	/** 忘记密码 opens the SMS password recovery (ForgetPasswordSms); 联通 writes the password SMS to 10010, also after the page resumes. */
	@Test
	public void forgetPasswordWritesThePasswordSms() throws Exception {
		LoginAndRegisterActivity login = openLoginWithSmsApp("10010");

		login.findViewById(R.id.btn_forget_password).performClick();
		login.findViewById(R.id.btn_link).performClick();
		Intent sent = shadowOf(login).getNextStartedActivity();
		assertEquals("sms:10010", sent.getDataString());
		assertEquals("密码：", sent.getStringExtra("sms_body"));

		// back from the SMS app (the page paused and resumed), 联通 writes the SMS again
		loginPage.pause().resume();
		login.findViewById(R.id.btn_link).performClick();
		sent = shadowOf(login).getNextStartedActivity();
		// The message is shown only on failure. A null here means the tap after the resume started
		// nothing.
		assertNotNull("the number is still there", sent);
		assertEquals("sms:10010", sent.getDataString());
	}

	/** 注册 and 忘记密码 show each carrier's button with the number its tap writes to (a user sees and taps them). */
	@Test
	public void registrationAndRecoveryShowEachCarrierButtonWithItsNumber() throws Exception {
		LoginAndRegisterActivity login = openLoginWithSmsApp("10000");
		// The same loop checks both pages. The back tap at the end of each pass returns to the
		// login view, so the next page's button can be found.
		for (int page : new int[] { R.id.btn_register, R.id.btn_forget_password }) {
			login.findViewById(page).performClick();
			View root = login.getWindow().getDecorView();
			// Measuring and laying out the window at a fixed 480×800 gives the views real sizes.
			// Without it every height stays 0 and the height assertion fails.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			// Each pair is a carrier button and the number view inside it. The numbers array
			// follows the same order.
			int[][] carriers = { { R.id.btn_mobile, R.id.yidongNum }, { R.id.btn_link, R.id.liantongNum }, { R.id.btn_tele, R.id.dianxinNum } };
			String[] numbers = { "10086", "10010", "10000" };
			for (int i = 0; i < 3; i++) {
				View button = login.findViewById(carriers[i][0]);
				assertTrue(button.getHeight() > 0);
				// button.findViewById searches only inside the button, so each number must be a
				// descendant of its own button.
				assertEquals(numbers[i], ((TextView) button.findViewById(carriers[i][1])).getText().toString());
			}
			login.findViewById(R.id.back).performClick();
		}
	}

	/** Starts the app, taps 登录 and opens the login page, on a phone whose SMS app handles sms:number. */
	private LoginAndRegisterActivity openLoginWithSmsApp(String number) throws Exception {
		app = new StartedApp().start();
		app.main.findViewById(R.id.navi_title_username_bar).performClick();
		Intent[] next = new Intent[1];
		assertTrue(StartedApp.waitFor(() -> (next[0] = shadowOf(app.main).getNextStartedActivity()) != null));
		loginPage = Robolectric.buildActivity(LoginAndRegisterActivity.class, next[0]).setup();
		LoginAndRegisterActivity login = loginPage.get();
		// Built with the same action and the same "sms:" plus number data as the intents the tests
		// check, so the resolve info registered below is returned for it.
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + number));
		ResolveInfo composer = new ResolveInfo(); // the phone's SMS app
		composer.activityInfo = new ActivityInfo();
		composer.activityInfo.packageName = "com.android.mms";
		composer.activityInfo.name = "com.android.mms.Compose";
		shadowOf(login.getPackageManager()).addResolveInfoForIntent(sms, composer);
		return login;
	}
}
