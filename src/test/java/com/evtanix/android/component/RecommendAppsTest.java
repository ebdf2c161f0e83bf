/*
 * Starts a local web server over stubs/server-data on port 9530, marks external storage as
 * mounted, then starts the app and opens page 2110. It waits until the recommended panel shows
 * exactly three items with the expected titles and loaded icons. It then taps the second item and
 * accepts the dialog. It takes the started service intent that carries a DownloadRequest, runs
 * AppUpgradeService on it and waits for the 16 KiB file. Last, it opens the hot list and checks
 * its first four titles in order.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;
import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.stubs.http.WebServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * System settings (2110) show the stand-in's recommended apps with their icons; tapping one offers
 * its download, which the download service fetches, and 更多推荐 opens the hot-app page (2033) with
 * the stand-in's hot list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppsTest {
	private StartedApp app;
	private WebServer web;

	/**
	 * Each field is null-checked because the test assigns both inside its body, so a failure
	 * before either assignment leaves it null; the web server is stopped before the app.
	 */
	@After
	public void stop() {
		if (web != null) {
			web.stop();
		}
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void settingsShowRecommendedAppsAndMoreOpensHotApps() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		web.start(9530);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2110));
		// Panel item i is looked up by view id 100 + i, so 行情助手 is id 100 and 理财计算器 is id 102.
		String[] panel = { "行情助手", "财经日历", "理财计算器" };
		assertTrue(StartedApp.waitFor(() -> {
			for (int i = 0; i < panel.length; i++) {
				View item = app.main.findViewById(100 + i);
				if (item == null || !item.isShown() || !panel[i].equals(((TextView) item.findViewById(
						R.id.hx_recommend_item_content)).getText().toString())
						|| ((ImageView) item.findViewById(R.id.hx_recommend_item_image)).getDrawable() == null)
					return false;
			}
			// No view with id 103 means the panel holds no item beyond these three.
			return app.main.findViewById(103) == null;
		}));

		app.main.findViewById(101).performClick();
		// getLatestDialog gives the last dialog shown, which is the download offer the click on
		// item 101 just opened.
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] download = new Intent[1]; // the download service's start, after the services started before
		// getNextStartedService removes one intent per call, so intents of services started
		// earlier are used up by the polling until one carries the notifacation_id extra.
		assertTrue(StartedApp.waitFor(() -> (download[0] = shadowOf(app.main.getApplication()).getNextStartedService()) != null
				&& download[0].hasExtra("notifacation_id")));
		DownloadRequest request = (DownloadRequest) download[0].getSerializableExtra("notifacation_id");
		// The host and port must match the web server started above, or the download cannot be
		// fetched.
		assertEquals("http://127.0.0.1:9530/recommend/apk/102.apk", request.getUrl());
		// the download service (AppUpgradeService) fetches the package into its folder on the SD card
		org.robolectric.Robolectric.buildService(com.evtanix.android.service.AppUpgradeService.class, download[0])
				.create().startCommand(0, 1);
		// Robolectric does not run a started service by itself, so the test builds it by hand and
		// calls startCommand with flags 0 and start id 1. The download is done once the file
		// reaches 16 * 1024 = 16384 bytes.
		java.io.File apk = new java.io.File(request.getDirectory(), request.getFileName());
		assertTrue(StartedApp.waitFor(() -> apk.length() == 16 * 1024));

		app.main.findViewById(R.id.more_hot_recommend).performClick();
		String[] hot = { "行情助手", "财经日历", "基金排行", "新股申购" };
		assertTrue(StartedApp.waitFor(() -> {
			// The shared find walks the decor view depth-first and returns the first shown
			// HotRecommend.
			HotRecommend list = WeituoLoginTest.find(app.main.getWindow().getDecorView(), HotRecommend.class);
			// Fewer than four children means the rows are not there yet, so the check polls again.
			if (list == null || !list.isShown() || list.getChildCount() < hot.length)
				return false;
			for (int i = 0; i < hot.length; i++)
				if (!hot[i].equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString()))
					return false;
			return true;
		}));
	}
}
