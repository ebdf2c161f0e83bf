/*
 * Shows six quote fields for one stock. parseRuntimeParam takes the code from a ClickHandler, and
 * request sends it only once a code is known. receive pairs each label with the first value of its
 * column, adds the colors, and posts them in a StockBottomUpdater. applyTexts takes grids of that
 * shape and lays the items out three to a row.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockBottomUpdater;

/**
 * 个股页底部的行情条：今开、最高、最低、成交量、成交额、换手(个股行情 2205 按代码取)，
 * 两行各三项，每项是标题和数值。
 */
public class StockBottom extends LinearLayout implements PageLifecycleListener, DataReceiver {

	/**
	 * Parallel to COLUMN_IDS: LABELS[i] is the title for column COLUMN_IDS[i].
	 */
	private static final String[] LABELS = { "今开", "最高", "最低", "成交量", "成交额", "换手" };
	private static final int[] COLUMN_IDS = { 7, 8, 9, 13, 19, 34312 };
	/**
	 * With six items this gives two rows.
	 */
	private static final int PER_ROW = 3;

	private String stockCode;

	private final Handler handler = new Handler();

	public StockBottom(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public StockBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 按收到的文字(每项：标题、数值)和颜色重建两行 */
	public static void applyTexts(StockBottom bottom, String[][] texts, int[][] colors) {
		// Clears the old cells first, so each call shows only the latest values.
		bottom.removeAllViews();
		LinearLayout row = null;
		for (int i = 0; i < texts.length; i++) {
			// Example: indexes 0 and 3 start new rows, so items 0 to 2 fill the first row and
			// items 3 to 5 the second.
			if (i % PER_ROW == 0) {
				row = new LinearLayout(bottom.getContext());
				row.setOrientation(HORIZONTAL);
				bottom.addView(row);
			}
			TextView cell = new TextView(bottom.getContext());
			cell.setPadding(8, 6, 8, 6);
			cell.setText(texts[i][0] + " " + texts[i][1]);
			// Only the value color is read. It is forced opaque, so a color of 0 shows as opaque
			// black.
			cell.setTextColor(colors[i][1] | 0xFF000000);
			row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void request() {
		// Nothing is sent until parseRuntimeParam has supplied a stock.
		if (stockCode == null) {
			return;
		}
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// The code comes from ClickHandler.code, whereas StockCJMX and StockHeadline send
		// ClickHandler.name.
		AppContext.sendRequest(2205, 1200, instanceId, "stockcode=" + stockCode + "\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		String[][] texts = new String[COLUMN_IDS.length][2];
		int[][] colors = new int[COLUMN_IDS.length][2];
		for (int i = 0; i < COLUMN_IDS.length; i++) {
			String[] column = packet.getColumnData(COLUMN_IDS[i]);
			int[] columnColors = packet.getColumnColors(COLUMN_IDS[i]);
			texts[i][0] = LABELS[i];
			// Only the first row of each column is used. An empty or missing column shows "--"
			// with color 0.
			texts[i][1] = column != null && column.length > 0 ? column[0] : "--";
			colors[i][1] = columnColors != null && columnColors.length > 0 ? columnColors[0] : 0;
		}
		handler.post(new StockBottomUpdater(this, texts, colors));
	}

	/** 个股页打开时带来的股票 */
	public void parseRuntimeParam(RuntimeParam param) {
		// Any other parameter type keeps the previous stock.
		if (param != null && param.getValue() instanceof ClickHandler) {
			stockCode = ((ClickHandler) param.getValue()).code;
		}
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		// Drops the registration that request makes.
		RequestRegistry.unregister(this);
	}

	public void onActivity() {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
