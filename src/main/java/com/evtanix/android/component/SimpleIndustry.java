/*
 * Requests a sorted sector ranking and shows its top rows as a small table. receive turns each
 * query reply into text and color grids and posts them, wrapped in a SimpleIndustryUpdater, to the
 * handler. updateTable takes grids of that shape and rebuilds one horizontal row of three cells
 * per entry. A row click looks up the stored row by the row's tag and dispatches a page request
 * carrying that row's code and name. onRemove drops the registration made by request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SimpleIndustryUpdater;

/**
 * 简单行业表：涨幅居前的几个板块(板块排名 2293/1307 的前几行)，每行名称、指数现价和涨幅；
 * 点一行打开该板块的成分股页(布局属性 bkgg_frameid，默认 2294)。
 */
public class SimpleIndustry extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	/** 显示的行数 */
	private static final int ROWS = 6;
	/** 每行的字段：名称、现价、涨幅、代码 */
	private static final int[] COLUMN_IDS = { 55, 10, 34818, 4 };

	/**
	 * Target page for row clicks. The layout attribute overrides it, and it falls back to 2294
	 * when the attribute is unset.
	 */
	private int bkggFrameId = 2294;

	/** 当前各行的文字，点行时取代码和名称 */
	private String[][] rows = new String[0][];

	/**
	 * Bound to the thread that constructs the view, so posted updaters run on that thread.
	 */
	private final Handler handler = new Handler();

	public SimpleIndustry(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public SimpleIndustry(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StockListBoardSimpleIndustry);
		bkggFrameId = array.getInteger(ResourceIds.StockListBoardSimpleIndustry_bkgg_frameid, 2294);
		array.recycle();
	}

	/** 用收到的各行文字和颜色重建表格 */
	public static void updateTable(SimpleIndustry industry, String[][] stocks, int[][] indexes) {
		// Kept so onClick can read the code and name of a tapped row.
		industry.rows = stocks;
		industry.removeAllViews();
		for (int i = 0; i < stocks.length; i++) {
			LinearLayout row = new LinearLayout(industry.getContext());
			row.setOrientation(HORIZONTAL);
			row.setTag(Integer.valueOf(i));
			row.setOnClickListener(industry);
			// Only the first three columns become cells. The fourth, the code, is read only when a
			// row is clicked.
			for (int j = 0; j < 3; j++) {
				TextView cell = new TextView(industry.getContext());
				cell.setPadding(8, 10, 8, 10);
				cell.setText(stocks[i][j]);
				// The name cell keeps its default color. The other cells get the server color
				// forced opaque, so 0x00FF0000 becomes 0xFFFF0000.
				if (j > 0) {
					cell.setTextColor(indexes[i][j] | 0xFF000000);
				}
				row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			industry.addView(row);
		}
	}

	public void onClick(View v) {
		int i = ((Integer) v.getTag()).intValue();
		// The bound check skips a tag that is past the end of the current rows.
		if (i < rows.length) {
			RequestMessage request = new RequestMessage(1, bkggFrameId);
			// The stored row holds the code at index 3 and the name at index 0.
			RuntimeParam param = new RuntimeParam(1, new ClickHandler(rows[i][3], rows[i][0]));
			param.prepare();
			request.setParam(param);
			AppContext.dispatchEvent(request);
		}
	}

	public void request() {
		// Stays -1 if registration throws, and the request is still sent with that id.
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// Asks for the first ROWS rows sorted on field 34818, which is the same field as the third
		// column.
		AppContext.sendRequest(2293, 1307, instanceId, "rowcount=" + ROWS + "\nstartrow=0\nsortid=34818\nsortorder=0\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		// Caps the row count at ROWS even if the server sends more. A reply with zero rows gives
		// empty grids and an empty table.
		int count = Math.min(packet.getRowCount(), ROWS);
		String[][] texts = new String[count][COLUMN_IDS.length];
		int[][] colors = new int[count][COLUMN_IDS.length];
		for (int j = 0; j < COLUMN_IDS.length; j++) {
			String[] column = packet.getColumnData(COLUMN_IDS[j]);
			int[] columnColors = packet.getColumnColors(COLUMN_IDS[j]);
			for (int i = 0; i < count; i++) {
				// A missing column, or one shorter than count, fills in "--" with color 0.
				// Example: a 4-entry column with count 6 leaves rows 4 and 5 as "--".
				texts[i][j] = column != null && i < column.length ? column[i] : "--";
				colors[i][j] = columnColors != null && i < columnColors.length ? columnColors[i] : 0;
			}
		}
		handler.post(new SimpleIndustryUpdater(this, texts, colors));
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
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
