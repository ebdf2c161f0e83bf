package com.evtanix.android.component;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnItem;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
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
 * News column page (2707, NewsColumnLm holding a NewsGroup): opened with a column as NewsColumn's
 * rows open it, the page loads that column from the news web stand-in and lists its items.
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
	public void columnPageListsTheStandInsColumnItems() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		int port = web.start(0);
		app = new StartedApp().start();

		// as NewsColumn.onItemClick opens a column
		ColumnItem column = new ColumnItem();
		column.setName("股市要闻");
		column.setUrl("http://127.0.0.1:" + port + "/news/1001/list_1/column.xml");
		RequestMessage open = new RequestMessage(0, 2707);
		RuntimeParam param = new RuntimeParam(19, column);
		param.frameId = 2707;
		param.prepare();
		open.setParam(param);
		AppContext.dispatchEvent(open);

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
