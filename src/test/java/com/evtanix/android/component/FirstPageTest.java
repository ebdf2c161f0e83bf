package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first tab (首页, page queue 2790): its top bar (login name, search box, VIP entry) over the
 * row of its child pages, which the user switches with the queue's title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	private String title() {
		return ((TextView) app.main.findViewById(R.id.title_bar_middle)).getText().toString();
	}

	@Test
	public void firstTabShowsTopBarAndSwitchesChildPages() throws Exception {
		app = new StartedApp().start();
		TextView user = (TextView) app.main.findViewById(R.id.navi_title_username);
		assertTrue(user.isShown());
		assertEquals("登录", user.getText().toString());
		assertTrue(app.main.findViewById(R.id.viewsearch_layout).isShown());

		ViewGroup bar = (ViewGroup) app.main.findViewById(R.id.navi_bar);
		assertEquals(2, bar.getChildCount());
		assertEquals("自选股", ((TextView) bar.getChildAt(0)).getText().toString());
		assertEquals("行情", ((TextView) bar.getChildAt(1)).getText().toString());
		// the queue opens on its second page
		assertTrue(bar.getChildAt(1).isSelected());
		assertEquals("行情", title());

		bar.getChildAt(0).performClick();
		assertTrue(StartedApp.waitFor(() -> bar.getChildAt(0).isSelected() && "自选股".equals(title())));
	}
}
