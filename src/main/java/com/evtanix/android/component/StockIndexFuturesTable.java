/*
 * Fetches a page of futures rows and hands the list a complete snapshot. receive copies each
 * requested column into a StockIndexFuturesData, filling gaps, and posts a
 * StockIndexFuturesRefresher to the handler. The adapter, created after inflation, is reachable
 * through getTableAdapter. onClick flips the adapter's showPercent flag and refreshes the whole
 * list.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockIndexFuturesAdapter;
import com.evtanix.optimize.StockIndexFuturesData;
import com.evtanix.optimize.StockIndexFuturesRefresher;

/**
 * 股指期货表：合约名称、现价和一列涨幅/涨跌(点数值列切换)；第二行是表头(StockIndexFuturesAdapter)。
 * 行情来自 2291/1306。
 */
public class StockIndexFuturesTable extends ListView implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	/**
	 * The order here sets the column index j of each cell in data.values and data.colors.
	 */
	private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34387 };

	private StockIndexFuturesAdapter tableAdapter;

	private final Handler handler = new Handler();

	public StockIndexFuturesTable(Context context) {
		super(context);
	}

	public StockIndexFuturesTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static access to the adapter, which is null before inflation.
	 */
	public static StockIndexFuturesAdapter getTableAdapter(StockIndexFuturesTable table) {
		return table.tableAdapter;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tableAdapter = new StockIndexFuturesAdapter(this);
		setAdapter(tableAdapter);
	}

	/**
	 * These getters return fixed ids that also appear in COLUMN_IDS.
	 */
	public int getNameColumnId() {
		return 55;
	}

	public int getPriceColumnId() {
		return 10;
	}

	public int getPercentColumnId() {
		return 34818;
	}

	public int getAmountColumnId() {
		return 34387;
	}

	/**
	 * Values are returned unchanged.
	 */
	public String formatValue(String value, int columnId) {
		return value;
	}

	/** 数值列被点击：涨幅和涨跌之间切换 */
	public void onClick(View v) {
		// One click switches every row at once.
		tableAdapter.showPercent = !tableAdapter.showPercent;
		tableAdapter.notifyDataSetChanged();
	}

	public void request() {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// Always the same 30-row page starting at row 0.
		AppContext.sendRequest(2291, 1306, instanceId, "rowcount=30\nstartrow=0\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		StockIndexFuturesData data = new StockIndexFuturesData(this);
		// The reply's row count is used uncapped. Missing cells become "--" with color 0.
		data.rowCount = packet.getRowCount();
		data.keys = COLUMN_IDS;
		data.columnCount = COLUMN_IDS.length;
		// Titles are taken from the reply as given, not reordered by COLUMN_IDS.
		data.titles = packet.getColumnNames();
		data.values = new String[data.rowCount][COLUMN_IDS.length];
		data.colors = new int[data.rowCount][COLUMN_IDS.length];
		for (int j = 0; j < COLUMN_IDS.length; j++) {
			String[] texts = packet.getColumnData(COLUMN_IDS[j]);
			int[] colors = packet.getColumnColors(COLUMN_IDS[j]);
			for (int i = 0; i < data.rowCount; i++) {
				data.values[i][j] = texts != null && i < texts.length ? texts[i] : "--";
				data.colors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
			}
		}
		// 表头占第二行，列表比数据多一行
		data.totalRows = data.rowCount > 0 ? data.rowCount + 1 : 0;
		// Example: 30 data rows give 31 list rows, and 0 rows give 0 so a header never appears
		// alone. The snapshot is complete before it is posted.
		handler.post(new StockIndexFuturesRefresher(this, data));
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
