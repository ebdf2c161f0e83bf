package com.evtanix.android.component;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * About (page 2060), opened from the about-us page's "关于" row: it asks the server for its text
 * (2289/1359, stockcode=600051) and shows the text the server keeps under that code (the data
 * file's "text 600051" line) in place of the bundled product_about.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	/** The about text view shown in the main window, or null. */
	private About about() {
		return find(app.main.getWindow().getDecorView());
	}

	private static About find(View v) {
		if (v instanceof About && v.isShown()) {
			return (About) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				About a = find(g.getChildAt(i));
				if (a != null) {
					return a;
				}
			}
		}
		return null;
	}

	@Test
	public void showsTheServersAboutText() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2806));
		assertTrue(StartedApp.waitFor(() -> {
			View row = app.main.findViewById(R.id.layout_about);
			return row != null && row.isShown();
		}));
		app.main.findViewById(R.id.layout_about).performClick();
		assertTrue(StartedApp.waitFor(() -> {
			About about = about();
			return about != null
					&& "手机证券，本机行情交易服务器提供行情与委托服务。".equals(about.getText().toString());
		}));
	}
}
