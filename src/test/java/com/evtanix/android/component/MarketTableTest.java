/*
 * Tests the ranking table under the third tab. The @Before step selects the tab, finds the shown
 * MarketTable by walking the window's views, and re-measures the window until the table shows
 * three data rows. rows() turns each table row into name, price, value text and sign, skipping
 * blank rows and loading rows, and both tests read the table only through it. Order is judged by
 * value(), which makes a value negative when its sign column is "-".
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The 行情 tab's ranking table (page 2204, MarketTable) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketTableTest {
	private StartedApp app;
	private MarketTable table;

	@Before
	public void open() throws Exception {
		app = new StartedApp().start();
		// Picks the tab by position, so the test depends on the order of the tab widget's
		// children.
		View tab = ((ViewGroup) app.main.findViewById(R.id.tab_widget)).getChildAt(2); // 行情
		tab.performClick();
		assertTrue("the 行情 tab shows the market table",
				StartedApp.waitFor(() -> tab.isSelected() && !firstPageShown()
						&& (table = find(app.main.getWindow().getDecorView())) != null));
		layout();
		assertTrue("rows arrive", StartedApp.waitFor(() -> {
			// Measuring again inside each poll lays out rows that arrived after the previous pass,
			// before they are counted.
			layout();
			return rows().size() == 3;
		}));
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void listsTheStandInStocksWithPrices() {
		List<String[]> rows = rows();
		List<String> names = new ArrayList<>();
		for (String[] r : rows) {
			names.add(r[0]);
			// The price needs exactly two decimals. The value column needs two decimals and a
			// percent sign, with any minus kept in the separate sign column.
			assertTrue("price " + r[1], r[1].matches("\\d+\\.\\d\\d"));
			assertTrue("change % " + r[2], r[2].matches("\\d+\\.\\d\\d%"));
		}
		assertTrue(names.toString(), names.contains("浦发银行") && names.contains("贵州茅台") && names.contains("平安银行"));
		assertDescending(rows);
	}

	@Test
	public void tappingTheValueColumnResortsByTheNextColumn() throws Exception {
		String changes = rowsText(rows());
		View cell = table.getChildAt(0).findViewById(R.id.view_simple_table_item_background);
		cell.performClick(); // 涨幅 -> 快速涨幅
		cell.performClick(); // -> 换手率
		// Passes only when the rows' text differs from before, so a table that never re-sorted
		// fails even if it is still in descending order.
		assertTrue(StartedApp.waitFor(() -> {
			layout();
			List<String[]> rows = rows();
			// the value column now shows the turnover rate, highest first (sorted by the stand-in)
			return rows.size() == 3 && rows.get(0)[2].matches("\\d+\\.\\d\\d%") && isDescending(rows)
					&& !rowsText(rows).equals(changes);
		}));
	}

	private void assertDescending(List<String[]> rows) {
		assertTrue(rowsText(rows), isDescending(rows));
	}

	private static boolean isDescending(List<String[]> rows) {
		for (int i = 1; i < rows.size(); i++) {
			// Equal neighbours count as descending. For example, 0.5 followed by -1.2 passes,
			// while -1.2 followed by 0.5 returns false.
			if (value(rows.get(i - 1)) < value(rows.get(i))) {
				return false;
			}
		}
		return true;
	}

	private static double value(String[] row) {
		double v = Double.parseDouble(row[2].replace("%", ""));
		// For example, "1.25%" with the sign "-" gives -1.25, and with any other sign gives 1.25.
		return "-".equals(row[3]) ? -v : v;
	}

	private static String rowsText(List<String[]> rows) {
		StringBuilder sb = new StringBuilder();
		for (String[] r : rows) {
			sb.append(String.join("|", r)).append('\n');
		}
		return sb.toString();
	}

	/** The first page (whose second entry is a market table too) shows its own top bar. */
	private boolean firstPageShown() {
		View user = app.main.findViewById(R.id.navi_title_username);
		return user != null && user.isShown();
	}

	private void layout() {
		View root = app.main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** name, price, value text, sign of each row the table shows. */
	private List<String[]> rows() {
		List<String[]> r = new ArrayList<>();
		for (int i = 0; i < table.getChildCount(); i++) {
			View row = table.getChildAt(i);
			String name = text(row, R.id.view_simple_table_item_name);
			// Blank rows and rows whose name starts with the loading text are left out, so the
			// count of 3 in open() counts only rows with data.
			if (name.isEmpty() || name.startsWith("正在加载")) {
				continue;
			}
			r.add(new String[] { name, text(row, R.id.view_simple_table_item_price),
					text(row, R.id.view_simple_table_item_switch0), text(row, R.id.view_simple_table_item_sign0) });
		}
		return r;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static MarketTable find(View v) {
		// Hidden tables are passed over. The search is depth first and returns the first shown
		// match.
		if (v instanceof MarketTable && v.isShown()) {
			return (MarketTable) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				MarketTable t = find(g.getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
