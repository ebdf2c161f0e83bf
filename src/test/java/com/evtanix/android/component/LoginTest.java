package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Passport login: the first page's 登录 opens the login page (LoginAndRegisterActivity), which
 * signs in against the stand-in's users (stubs/server-data/stocks.txt "user zhangsan pass123").
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StartedApp app;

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
		assertTrue(StartedApp.waitFor(() -> (next[0] = shadowOf(app.main).getNextStartedActivity()) != null));
		assertEquals(LoginAndRegisterActivity.class.getName(), next[0].getComponent().getClassName());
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
		assertEquals("", password.getText().toString());
		refused.dismiss();

		password.setText("pass123");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(StartedApp.waitFor(login::isFinishing));
		assertTrue(StartedApp.waitFor(() -> "zhangsan".equals(user.getText().toString())));
		assertNotNull(app.main.findViewById(R.id.navi_title_username));
	}
}
