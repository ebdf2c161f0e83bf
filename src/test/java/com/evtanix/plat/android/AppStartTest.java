package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evtanix.plat.android.YintaiSecurity.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start: Application, launcher, disclaimer, communication service, main activity showing
 * its bottom tabs and first page. `mvn -B test -Dtest=AppStartTest` saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void launcherReachesMainScreen() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof HexinApplication);
		app = new StartedApp().start();
		app.screenshot(new File("target/screenshot.png"));
		View tabs = app.main.findViewById(R.id.tab_widget);
		assertTrue(tabs.isShown());
	}

	@Test
	public void refusingTheDisclaimerClosesTheApp() throws Exception {
		app = new StartedApp();
		AlertDialog disclaimer = app.launch();
		disclaimer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartedApp.idle(200);
		assertTrue(app.launcher.isFinishing());
		assertNull("no service is started", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertNull("no main screen is opened", shadowOf(app.launcher).getNextStartedActivity());
	}

	/** With the config store's short_cut at 0 (the shipped one has 10000: off) the launcher puts the app on the home screen. */
	@Test
	public void launcherAddsTheShortcutWhenTheConfigAsksForIt() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// a config_store.properties in the app's files stands over the shipped asset (CacheFileUtils.openInputStream)
		String config = new String(context.getAssets().open("config_store.properties").readAllBytes(), "UTF-8");
		try (java.io.OutputStream out = context.openFileOutput("config_store.properties", 0)) {
			out.write(config.replace("short_cut=10000", "short_cut=0").getBytes("UTF-8"));
		}
		if (com.evtanix.optimize.AppContext.getConfigStore() != null) { // read at the first start, kept by later ones
			com.evtanix.optimize.AppContext.getConfigStore().load();
		}
		try {
			app = new StartedApp().start();
		} finally { // the next test's app reads the shipped config again
			context.deleteFile("config_store.properties");
			com.evtanix.optimize.AppContext.getConfigStore().load();
		}
		android.content.Intent add = null;
		for (android.content.Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				add = sent;
			}
		}
		assertEquals(app.main.getString(R.string.app_name), add.getStringExtra(android.content.Intent.EXTRA_SHORTCUT_NAME));
		android.content.Intent opens = add.getParcelableExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(AndroidLogoActivity.class.getName(), opens.getComponent().getClassName());
	}
}
