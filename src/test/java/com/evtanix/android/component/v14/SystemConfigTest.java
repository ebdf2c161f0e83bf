/*
 * Robolectric tests for the system settings page, each opening it with RequestMessage(1, 2110) and
 * waiting until a row of the page is shown before touching any view. The tests then act on views
 * by id and check the values the app stored in shared preferences. The first test restarts the app
 * to check that both settings come back from storage. Each test starts its own StartedApp, and
 * stop() shuts it down after every test.
 */
package com.evtanix.android.component.v14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtanix.android.component.ChangeServer;
import com.evtanix.android.view.HXSwitchButton;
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
 * System settings (page 2110, SystemConfig): the user turns off "keep trading online" and picks a
 * trading login length; both are saved where the app reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {
	/**
	 * Assigned by each test and stopped after it, so an app that was started is shut down even
	 * when an assertion fails.
	 */
	private StartedApp app;

	@After
	public void stop() {
		// A test can fail before the app is started, in which case there is nothing to stop.
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void togglesKeepAliveAndSavesLoginLength() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2110));
		// The page opens asynchronously after the event, so the test polls until the row exists
		// and is visible.
		assertTrue(StartedApp.waitFor(() -> {
			View row = app.main.findViewById(R.id.trans_auto_keep_alive);
			return row != null && row.isShown();
		}));
		HXSwitchButton keepAlive = (HXSwitchButton) app.main.findViewById(R.id.trans_auto_keep_alive_check);
		assertTrue(keepAlive.isChecked());

		// The click goes to the whole row, not to the switch. The default of true passed to
		// getBoolean means this check passes only if false was actually written.
		app.main.findViewById(R.id.trans_auto_keep_alive).performClick();
		assertFalse(keepAlive.isChecked());
		assertFalse(app.main.getSharedPreferences("_sp_config_transaction", Context.MODE_PRIVATE)
				.getBoolean("is_trans_auto_keep_alive", true));

		Spinner length = (Spinner) app.main.findViewById(R.id.account_login_length);
		assertEquals("30分钟", length.getSelectedItem().toString());
		// The selection is saved through a later callback, so the test waits for it. A default of
		// 30 would read the same as no write, so only a stored 15 counts.
		length.setSelection(0);
		assertTrue(StartedApp.waitFor(() -> app.main.getSharedPreferences("_sp_quitweituo_timeout",
				Context.MODE_PRIVATE).getInt("quitweituo_timeout", 30) == 15));

		// after a restart the page shows both settings as the user left them
		app.stop();
		// A new app reads the settings back from the preferences written before the restart.
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2110));
		assertTrue(StartedApp.waitFor(() -> {
			View row = app.main.findViewById(R.id.trans_auto_keep_alive);
			return row != null && row.isShown();
		}));
		assertFalse(((HXSwitchButton) app.main.findViewById(R.id.trans_auto_keep_alive_check)).isChecked());
		assertEquals("15分钟", ((Spinner) app.main.findViewById(R.id.account_login_length)).getSelectedItem().toString());
	}

	/** The 交易登录时长 row's dialog: 永不 and 确定 keep trading signed in (-1, no quit timer). */
	@Test
	public void loginLengthDialogSavesNever() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2110));
		assertTrue(StartedApp.waitFor(() -> {
			View row = app.main.findViewById(R.id.account_login_length_layout);
			return row != null && row.isShown();
		}));
		// Clicking the row opens a dialog, and ShadowDialog hands back the latest one.
		app.main.findViewById(R.id.account_login_length_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The 永不 row is chosen, and 确定 confirms it and closes the dialog.
		dialog.findViewById(R.id.login_length_row2).performClick();
		dialog.findViewById(R.id.ok_btn).performClick();
		assertFalse(dialog.isShowing());
		// The default of 30 keeps a missing write from passing as -1.
		assertEquals(-1, app.main.getSharedPreferences("_sp_quitweituo_timeout", Context.MODE_PRIVATE)
				.getInt("quitweituo_timeout", 30));
	}

	/** The 服务器设置 row opens the server list (page 2287, ChangeServer) with the connected server checked. */
	@Test
	public void serverRowOpensTheServerList() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2110));
		assertTrue(StartedApp.waitFor(() -> {
			View row = app.main.findViewById(R.id.system_config_server);
			return row != null && row.isShown();
		}));
		app.main.findViewById(R.id.system_config_server).performClick();
		assertTrue(StartedApp.waitFor(() -> {
			ListView list = (ListView) app.main.findViewById(R.id.listview);
			// Another screen could also have a view with this id, so the parent must be
			// ChangeServer, and a checked position must exist.
			return list != null && list.getParent() instanceof ChangeServer && list.isShown()
					&& list.getCheckedItemPosition() >= 0;
		}));
		ListView list = (ListView) app.main.findViewById(R.id.listview);
		// The checked entry must name the loopback host that the test app connects to.
		assertTrue(list.getItemAtPosition(list.getCheckedItemPosition()).toString().contains("127.0.0.1"));
	}
}
