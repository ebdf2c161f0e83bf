package com.evtanix.plat.android;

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
}
