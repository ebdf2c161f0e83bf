/*
 * Shows a vertical strip of index rows on the index-futures page, one row per index, with name,
 * price and change. request() asks list 2202/1201 for the first 10 rows. receive() copies the
 * three COLUMN_IDS fields into text and colour grids and posts a GuzhiBottomUpdateTask through the
 * view's handler. refreshPrices() rebuilds every row from such grids. onRemove unregisters the
 * view from RequestRegistry.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.GuzhiBottomUpdateTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;

/**
 * 股指期货页底部的现货指数条：各指数(指数列表 2202)的名称、点位和涨幅，每个指数一行。
 */
public class GuzhiBottom extends LinearLayout implements PageLifecycleListener, DataReceiver {

	/** 每行的字段：名称、现价、涨幅 */
	private static final int[] COLUMN_IDS = { 55, 10, 34818 };

	/**
	 * Created on the thread that builds the view. receive() posts through it so the grids are
	 * applied there.
	 */
	private final Handler handler = new Handler();

	public GuzhiBottom(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public GuzhiBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 按收到的文字和颜色重建各行 */
	public static void refreshPrices(GuzhiBottom bottom, String[][] texts, int[][] colors) {
		// Drops all old rows first, so the strip always shows exactly texts.length rows.
		bottom.removeAllViews();
		for (int i = 0; i < texts.length; i++) {
			LinearLayout row = new LinearLayout(bottom.getContext());
			row.setOrientation(HORIZONTAL);
			for (int j = 0; j < texts[i].length; j++) {
				TextView cell = new TextView(bottom.getContext());
				cell.setPadding(8, 6, 8, 6);
				cell.setText(texts[i][j]);
				// Column 0, the name, keeps the default text colour. Only price and change take
				// the server colour.
				if (j > 0) {
					// OR-ing in 0xFF000000 makes the colour fully opaque. For example, 0x00FF0000
					// becomes 0xFFFF0000. A colour of 0 becomes opaque black.
					cell.setTextColor(colors[i][j] | 0xFF000000);
				}
				// Width 0 with weight 1 makes every cell in a row share the width equally.
				row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			bottom.addView(row);
		}
	}

	public void request() {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// Asks for 10 rows starting at row 0. If registration failed, instanceId stays -1 and the
		// request is still sent.
		AppContext.sendRequest(2202, 1201, instanceId, "rowcount=10\nstartrow=0\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			// Any reply that is not a QueryResponse is ignored.
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		int count = packet.getRowCount();
		// Rows follow the reply's row count; columns always follow COLUMN_IDS, so each row has
		// three cells.
		String[][] texts = new String[count][COLUMN_IDS.length];
		int[][] colors = new int[count][COLUMN_IDS.length];
		for (int j = 0; j < COLUMN_IDS.length; j++) {
			String[] column = packet.getColumnData(COLUMN_IDS[j]);
			int[] columnColors = packet.getColumnColors(COLUMN_IDS[j]);
			for (int i = 0; i < count; i++) {
				// An absent or short column fills with "--", and its colour with 0. For example,
				// with count 5 and a price column of 3 entries, rows 3 and 4 show "--".
				texts[i][j] = column != null && i < column.length ? column[i] : "--";
				colors[i][j] = columnColors != null && i < columnColors.length ? columnColors[i] : 0;
			}
		}
		handler.post(new GuzhiBottomUpdateTask(this, texts, colors));
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		// Stops replies from reaching this view after removal.
		RequestRegistry.unregister(this);
	}

	public void onActivity() {
	}

	public void parseRuntimeParam(RuntimeParam param) {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
