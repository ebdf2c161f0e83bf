/*
 * Drives the history-deals page end to end under Robolectric. It logs in through
 * WeituoLoginTest.logIn, opens the page from the trading home's menu, enters a date range, runs
 * the query and reads the one listed row back as a "|"-joined string. texts and collect flatten
 * that row. find searches only the main activity's view tree, so dialogs and popups in other
 * windows are out of its reach.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The history deals query (2608, WeituoHistoryQuery) opened from the trading home's 查询 row: account
 * 10000001 of stubs/server-data/stocks.txt has history deals on 20240103 (600000) and 20240104 (000001);
 * the range 20240101-20240103 lists only the first.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoHistoryQueryTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void queryingADateRangeListsTheDealsOfThoseDays() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		WeituoHost[] host = new WeituoHost[1];
		// A lambda can only capture effectively final locals, so the found view is passed out
		// through a one-element array. Waiting for more than four children ensures row 4 is laid
		// out before getChildAt(4) reads it.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(WeituoHost.class)) != null
				&& host[0].isShown() && host[0].getChildCount() > 4));
		// the user taps 查询 (row 4)
		View row = host[0].getChildAt(4);
		assertEquals("查询", ((TextView) row.findViewById(R.id.menu_name)).getText().toString());
		host[0].performItemClick(row, 4, host[0].getItemIdAtPosition(4));

		WeituoHistoryQuery[] page = new WeituoHistoryQuery[1];
		assertTrue("the history query shows", StartedApp.waitFor(() -> (page[0] = find(WeituoHistoryQuery.class)) != null
				&& page[0].isShown()));
		((EditText) page[0].findViewById(R.id.history_begin)).setText("20240101");
		((EditText) page[0].findViewById(R.id.history_end)).setText("20240103");
		page[0].findViewById(R.id.btn_query).performClick();

		ListView list = (ListView) page[0].findViewById(R.id.codelist);
		// getChildCount counts laid-out rows, so exactly one row means the 20240104 deal fell
		// outside the range.
		assertTrue("the deal of the range is listed", StartedApp.waitFor(() -> list.getChildCount() == 1));
		String listed = texts(list.getChildAt(0));
		// The fifth cell is price times amount: 6.80 × 2000 = 13600.00.
		assertEquals("浦发银行|6.80|2000|买入|13600.00|20240103", listed);
	}

	/** The texts of a row's cells, "|"-separated, in order. */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Only visible TextViews with text add a cell, so a hidden or blank cell adds no
		// separator. For example, cells 6.80, "" and 2000 give "6.80|2000". A ViewGroup's own
		// visibility is not checked before its children are visited.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
