/*
 * Checks the index table on page 2202 against the index entries parsed from
 * stubs/server-data/stocks.txt, and checks that a long press on a row adds its code to the
 * favourites. Each test gets a fresh app from start, which stop ends. indicesOfDataFile builds the
 * expected name, last value and signed change % of each index. The listing test removes each
 * matching row from that map, so any names left were never shown. layout forces a measure and
 * layout pass so the table creates its rows, and find locates the shown table in the view tree.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The index table (page 2202, StockIndexTable) lists the stand-in's indices with their last value and change %. */
@RunWith(RobolectricTestRunner.class)
public class StockIndexTableTest {
	private StartedApp app;

	@Before
	public void start() throws Exception {
		app = new StartedApp().start();
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void listsTheIndicesWithTheirValues() throws Exception {
		Map<String, String[]> expected = indicesOfDataFile();
		// Guards the parse itself: if the file yields neither index, the message prints what was
		// read.
		assertTrue(expected.toString(), expected.containsKey("上证指数") && expected.containsKey("深证成指"));
		// the 行情 tab, where the index table opens
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
		AppContext.dispatchEvent(new RequestMessage(1, 2202));
		StockIndexTable[] table = new StockIndexTable[1];
		assertTrue("the index table lists " + expected.keySet(), StartedApp.waitFor(() -> {
			layout();
			table[0] = find(app.main.getWindow().getDecorView());
			// Waiting for the first row's name to be a known index ensures the rows hold data, not
			// empty placeholders.
			return table[0] != null && table[0].getChildCount() >= expected.size()
					&& expected.containsKey(text(table[0].getChildAt(0), R.id.view_simple_table_item_name));
		}));
		for (int i = 0; i < table[0].getChildCount(); i++) {
			View row = table[0].getChildAt(i);
			// Rows whose names are not in the file give null and are skipped. Removing each entry
			// also means a duplicate row is checked only once.
			String[] e = expected.remove(text(row, R.id.view_simple_table_item_name));
			if (e != null) {
				assertEquals("value of " + e[0], e[1], text(row, R.id.view_simple_table_item_price));
				// The sign and the digits sit in two views, so "+" and "1.60%" join to "+1.60%".
				assertEquals("change % of " + e[0], e[2], text(row, R.id.view_simple_table_item_sign0)
						+ text(row, R.id.view_simple_table_item_switch0));
			}
		}
		assertTrue("not listed: " + expected.keySet(), expected.isEmpty());
	}

	@Test
	public void longPressAddsTheIndexToTheSelfStocks() throws Exception {
		AppContext.dispatchEvent(new RequestMessage(1, 2204));
		StartedApp.idle(300);
		AppContext.dispatchEvent(new RequestMessage(1, 2202));
		StockIndexTable[] table = new StockIndexTable[1];
		assertTrue("the index table lists rows", StartedApp.waitFor(() -> {
			layout();
			table[0] = find(app.main.getWindow().getDecorView());
			return table[0] != null && table[0].getChildCount() > 0
					&& !text(table[0].getChildAt(0), R.id.view_simple_table_item_name).isEmpty();
		}));
		View row = table[0].getChildAt(0);
		// The adapter position of the first visible row matches child 0, so this code belongs to
		// the row that is long-pressed.
		String code = table[0].getStockCode(table[0].getFirstVisiblePosition());
		// Without this precondition the final wait could pass even if the menu did nothing.
		assertFalse(AppContext.isInFavorites(code));
		ListPopupWindow menu = app.longPress(table[0], row);
		assertTrue("the long-press menu shows", menu != null && menu.isShowing());
		ListView items = menu.getListView();
		int add = items.getHeaderViewsCount(); // the header shows the index's name
		assertEquals("加入自选股", items.getAdapter().getItem(add).toString());
		// The position counts the header rows, so the click lands on 加入自选股 and not on the name
		// header.
		items.performItemClick(null, add, items.getAdapter().getItemId(add));
		assertTrue(code + " becomes a self stock", StartedApp.waitFor(() -> AppContext.isInFavorites(code)));
	}

	/** name -> {name, last value, signed change %} of every index in the stand-in's data file. */
	private static Map<String, String[]> indicesOfDataFile() throws Exception {
		Map<String, String> names = new LinkedHashMap<>();
		Map<String, BigDecimal[]> prices = new LinkedHashMap<>(); // code -> {previous close, last}
		for (String line : Files.readAllLines(Paths.get("stubs/server-data/stocks.txt"), StandardCharsets.UTF_8)) {
			// Drops anything after # and splits on whitespace: f[1] is the code, f[3] the name,
			// f[4] the previous close and f[6] the type. A blank line gives one empty field and
			// matches neither branch.
			String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
			if (f[0].equals("stock") && f.length > 6 && f[6].equals("index")) {
				names.put(f[1], f[3]);
				// Both slots start at the previous close, so an index with no tick shows a change
				// of zero.
				prices.put(f[1], new BigDecimal[] { new BigDecimal(f[4]), new BigDecimal(f[4]) });
			} else if (f[0].equals("tick") && prices.containsKey(f[1])) {
				// Each later tick overwrites the last value, so the final tick wins. Ticks that
				// come before their index's stock line are ignored.
				prices.get(f[1])[1] = new BigDecimal(f[3]);
			}
		}
		Map<String, String[]> r = new LinkedHashMap<>();
		for (Map.Entry<String, String> n : names.entrySet()) {
			BigDecimal[] p = prices.get(n.getKey());
			BigDecimal change = p[1].subtract(p[0]);
			// For example, a previous close of 288.00 and a last value of 292.60 give 4.60 * 100 /
			// 288.00 = 1.597, which rounds HALF_UP to 1.60. A drop keeps its own minus sign from
			// toPlainString.
			String pct = change.multiply(BigDecimal.valueOf(100)).divide(p[0], 2, RoundingMode.HALF_UP).toPlainString();
			// setScale(2) without a rounding mode throws if the last value has more than two
			// decimals. Only a positive change gets a "+", so zero shows as "0.00%".
			r.put(n.getValue(), new String[] { n.getValue(), p[1].setScale(2).toPlainString(),
					(change.signum() > 0 ? "+" : "") + pct + "%" });
		}
		return r;
	}

	/**
	 * Measures and lays out the decor view at a fixed 480x800, so list views create the row
	 * children that getChildCount and getChildAt read.
	 */
	private void layout() {
		View root = app.main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first; isShown skips tables on pages that are hidden but still in the tree.
	 */
	private static StockIndexTable find(View v) {
		if (v instanceof StockIndexTable && v.isShown()) {
			return (StockIndexTable) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				StockIndexTable t = find(g.getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
