/*
 * Opens the brightness page through system settings, fakes a drag on its BrightnessBar and checks
 * three effects: the window's brightness, the system brightness mode and the saved value. It then
 * restarts the app and checks that the bar comes back to the same position. openPage is used by
 * both starts. It waits until the bar has a nonzero width, because drag places its touch as a
 * fraction of that width, and a zero width would touch x 0.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.view.BrightnessBar;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Brightness (page 2284, LightSettingLayout), opened from the system settings' 省电设置 row: the
 * user drags the bar, the window takes the brightness at once, OK keeps it (manual mode, the
 * brightness saved in electric_setting.dat) and after a restart the page opens on it again.
 */
@RunWith(RobolectricTestRunner.class)
public class LightSettingLayoutTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	private BrightnessBar openPage() throws Exception {
		AppContext.dispatchEvent(new RequestMessage(1, 2110));
		assertTrue(StartedApp.waitFor(() -> {
			View row = app.main.findViewById(R.id.system_config_power_saving_setting);
			return row != null && row.isShown();
		}));
		app.main.findViewById(R.id.system_config_power_saving_setting).performClick();
		assertTrue(StartedApp.waitFor(() -> {
			View bar = app.main.findViewById(R.id.light_setting);
			return bar != null && bar.isShown() && bar.getWidth() > 0;
		}));
		return (BrightnessBar) app.main.findViewById(R.id.light_setting);
	}

	/**
	 * Sends down, move and up at the same point, 50 ms apart, with y at half the bar's height. The
	 * bar sees one complete press and release at x.
	 */
	private static void drag(View bar, float x) {
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void draggingTheBarSetsAndKeepsTheBrightness() throws Exception {
		app = new StartedApp().start();
		BrightnessBar bar = openPage();
		int before = bar.getProgress();
		drag(bar, bar.getWidth() * 0.25f);
		int progress = bar.getProgress();
		assertNotEquals(before, progress);
		// The window brightness is (progress + 50) / 255, so the bar's progress sits 50 below the
		// brightness it sets. For example, a progress of 100 gives 150 / 255, about 0.588.
		assertEquals((progress + 50) / 255f, app.main.getWindow().getAttributes().screenBrightness, 0.001f);

		app.main.findViewById(R.id.btn_light_ok).performClick();
		StartedApp.idle(300);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(
				app.main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		// The saved brighten value is progress + 50, the same offset the window uses. The default
		// of -1 makes a missing key fail the assertion.
		assertEquals(progress + 50, app.main.getSharedPreferences("electric_setting.dat",
				Context.MODE_PRIVATE).getInt("brighten", -1));

		app.stop(); // restarted, the page opens on the kept brightness
		app = new StartedApp().start();
		BrightnessBar again = openPage();
		// The new bar is compared with the old progress, not with the saved brighten value,
		// because the two differ by 50.
		assertEquals(progress, again.getProgress());
	}
}
