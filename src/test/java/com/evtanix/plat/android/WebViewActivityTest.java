package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The web page activity: opened with the page address in the "param" extra, it loads that page in its
 * browser; the title bar's right button reloads the first page; back on the first page closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	private StartedApp app;
	private ActivityController<WebViewActivity> controller;

	@After
	public void stop() {
		if (controller != null) {
			controller.destroy();
		}
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void loadsTheGivenPageAndBackClosesIt() throws Exception {
		app = new StartedApp().start();
		String zone = app.main.getString(R.string.zone_url_index);
		Intent intent = new Intent(app.main, WebViewActivity.class).putExtra("param", zone);
		controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		WebViewActivity page = controller.get();

		Browser browser = (Browser) page.findViewById(R.id.browser);
		assertEquals(zone, shadowOf(browser).getLastLoadedUrl());

		browser.loadUrl("http://127.0.0.1:9530/zone/other.html");
		page.findViewById(R.id.navi_title_right_button).performClick();
		assertEquals(zone, shadowOf(browser).getLastLoadedUrl());

		browser.clearHistory();
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}
}
