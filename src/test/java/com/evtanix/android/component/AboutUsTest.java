/*
 * Starts the app and sends request 2110 to open system settings. It then taps the about-us row and
 * checks the labels and visibility of the rows on the page that opens. Each step polls with
 * StartedApp.waitFor until the view it needs is shown, because the page is only searched for after
 * the event or click. A view looked up before the wait succeeds could be null, and the click would
 * then fail.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * About us (page 2806, AboutUs), opened from the system settings' "关于我们" row: it lists company
 * profile, disclaimer and about; customer service and the version row stay hidden, as the app's
 * config store sets neither show_custom_service nor aboutus_showversion.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
	private StartedApp app;

	/**
	 * app stays null when start() throws, so the guard keeps a failed start from adding a
	 * NullPointerException during teardown.
	 */
	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void showsItsRowsFromSystemSettings() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2110));
		assertTrue(StartedApp.waitFor(() -> {
			View row = app.main.findViewById(R.id.system_config_about_us);
			return row != null && row.isShown();
		}));
		// The row is fetched again here rather than kept from the lambda, since the lambda's local
		// is not visible outside it.
		app.main.findViewById(R.id.system_config_about_us).performClick();
		assertTrue(StartedApp.waitFor(() -> {
			View row = app.main.findViewById(R.id.layout_introduction);
			return row != null && row.isShown();
		}));
		assertEquals("公司简介", ((TextView) app.main.findViewById(R.id.introduction)).getText().toString());
		assertEquals("免责条款", ((TextView) app.main.findViewById(R.id.clause)).getText().toString());
		assertEquals("关于", ((TextView) app.main.findViewById(R.id.about)).getText().toString());
		assertTrue(app.main.findViewById(R.id.layout_clause).isShown());
		assertTrue(app.main.findViewById(R.id.layout_about).isShown());
		// These are checked as GONE rather than merely not shown, so the hidden rows also take no
		// space in the page's layout.
		assertEquals(View.GONE, app.main.findViewById(R.id.layout_custom_service).getVisibility());
		assertEquals(View.GONE, app.main.findViewById(R.id.id_version).getVisibility());
	}
}
