package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;
import com.evtanix.stubs.http.WebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * News columns: the column list (NewsColumn) loads the columns from the news web stand-in; a row
 * opens the column page (2707, NewsColumnLm holding a NewsGroup), which lists that column's items.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsGroupTest {
	private StartedApp app;
	private WebServer web;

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
	public void columnListOpensAColumnWithTheStandInsItems() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		web.start(9530); // the port of strings.xml news_column_url
		app = new StartedApp().start();

		// the column list (layout key 52; no page id of the app's config names it), in the main window
		NewsColumn columns = (NewsColumn) LayoutInflater.from(app.main).inflate(R.layout.page_news_column, null);
		columns.onForeground();
		assertTrue(StartedApp.waitFor(() -> columns.getAdapter().getCount() == 3));
		View row = columns.getAdapter().getView(1, null, columns);
		assertEquals("股市要闻", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
		assertEquals("2", ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString()); // items on the latest day

		columns.performItemClick(row, 1, 1); // opens the column page 2707
		assertTrue(StartedApp.waitFor(() -> titles().contains("深成指站上年线 成长股活跃")));
		assertTrue(titles().contains("港股开盘普涨 科技股走强"));
	}

	private List<String> titles() {
		List<String> out = new ArrayList<>();
		collect(app.main.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof TextView && v.getId() == R.id.view_newsgroup_item_title && v.isShown()) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
