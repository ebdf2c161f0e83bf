/*
 * Serves as the abstract base for windowed market tables. Subclasses give the frame id, page id
 * and request text. The base holds the adapter, toggles its useAltColumns flag on a value-column
 * click, and asks for the first 30 rows in request(). When scrolling stops outside the loaded
 * window, it asks for a new window around the visible rows. Each QueryResponse becomes a
 * MarketBaseData posted to the view's thread through MarketBaseUpdateTask. Other replies are
 * ignored. The column getters and formatValue are public defaults that subclasses may override.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.MarketBaseAdapter;
import com.evtanix.optimize.MarketBaseData;
import com.evtanix.optimize.MarketBaseUpdateTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;

/**
 * 港股、美股、开放式基金等市场表的基类：名称、现价和一列可切换的数值列(默认列/备选列，
 * 点数值列切换)；行按窗口分页请求(子类给出 frame/page 和请求参数)，滚出已载入的窗口时重新请求。
 */
public abstract class MarketTableBase extends ListView implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, PageLifecycleListener, DataReceiver {

	/** 请求的最少行数，及可见行上下多请求的行数 */
	private static final int MIN_ROWS = 20;
	/**
	 * Margin added above and below the visible rows when a new window is requested.
	 */
	private static final int EXTRA_ROWS = 10;

	/**
	 * receive() posts through it so data is applied on the thread that built the view.
	 */
	private final Handler handler = new Handler();

	/**
	 * Public and set in onFinishInflate. Unlike MarketTable, onRemove does not clear it.
	 */
	public MarketBaseAdapter adapter;

	public MarketTableBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarketTableBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarketTableBase(Context context) {
		super(context);
	}

	/** 分页请求的 frame id */
	protected abstract int getFrameId();

	/** 分页请求的 page id */
	protected abstract int getPageId();

	/** 请求参数：起始行、行数等 */
	protected abstract void appendRequestParams(StringBuilder sb, int startRow, int rowCount);

	/** 名称列 */
	public int getNameColumnId() {
		// Default column ids; a subclass overrides one to show other fields.
		return 55;
	}

	/** 现价列 */
	public int getPriceColumnId() {
		return 10;
	}

	/** 数值列默认显示的列(涨幅) */
	public int getDefaultColumnId() {
		return 34818;
	}

	/** 点数值列后显示的列(涨跌) */
	public int getAltColumnId() {
		return 34387;
	}

	/** 单元格文字的格式，默认原样显示 */
	public String formatValue(String value, int columnId) {
		// The column id lets a subclass format by column; the default returns value unchanged,
		// including null.
		return value;
	}

	/** 市场表自身没有菜单项，子类按需处理 */
	protected void handleMenuItem(MenuItem item) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The adapter must exist before the listeners are set, because the scroll handler reads
		// its data.
		adapter = new MarketBaseAdapter(this);
		setAdapter(adapter);
		setOnItemClickListener(this);
		setOnScrollListener(this);
	}

	/** 数值列被点击：在默认列和备选列之间切换 */
	public void onClick(View v) {
		if (adapter != null) {
			// Flips between getDefaultColumnId and getAltColumnId; redraws only, with no new
			// request.
			adapter.useAltColumns = !adapter.useAltColumns;
			adapter.notifyDataSetChanged();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		MarketBaseData data = adapter != null ? adapter.getData() : null;
		if (scrollState == SCROLL_STATE_IDLE && data != null && data.rowCount > 0) {
			int first = getFirstVisiblePosition();
			int last = getLastVisiblePosition();
			// 可见行离开已载入的窗口时重新请求
			if (first < data.offset || last >= data.offset + data.rowCount) {
				int start = Math.max(first - EXTRA_ROWS, 0);
				// Example: first 28, last 40. Then start = 18 and count = max(40−18+1+10, 20) =
				// 33.
				sendRequest(start, Math.max(last - start + 1 + EXTRA_ROWS, MIN_ROWS));
			}
		}
	}

	private void sendRequest(int start, int count) {
		int instanceId = -1;
		try {
			// Registers again on each request; if that throws, id -1 is sent.
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		// The subclass writes every field into an empty builder, so the base adds no row or sort
		// fields of its own.
		appendRequestParams(sb, start, count);
		AppContext.sendRequest(getFrameId(), getPageId(), instanceId, sb.toString());
	}

	public void request() {
		// Asks for the first 30 rows, from row 0.
		sendRequest(0, MIN_ROWS + EXTRA_ROWS);
	}

	public void receive(ResponseBase response) {
		if (response instanceof QueryResponse) {
			QueryResponse packet = (QueryResponse) response;
			MarketBaseData data = new MarketBaseData(this);
			data.rowCount = packet.getRowCount();
			data.columnCount = packet.getColumnCount();
			data.columnIds = packet.getColumnIds();
			data.headers = packet.getColumnNames();
			// Grids are sized by the reply's own row and column counts.
			data.cellTexts = new String[data.rowCount][data.columnCount];
			data.cellColors = new int[data.rowCount][data.columnCount];
			for (int j = 0; j < data.columnCount; j++) {
				String[] texts = packet.getColumnData(data.columnIds[j]);
				int[] colors = packet.getColumnColors(data.columnIds[j]);
				for (int i = 0; i < data.rowCount; i++) {
					// An absent or short column fills with "--", and its colour with 0.
					data.cellTexts[i][j] = texts != null && i < texts.length ? texts[i] : "--";
					data.cellColors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
				}
			}
			// 34056 总行数、34055 本窗口首行位置(整数型附加项)
			if ((packet.getExtraType(34056) & 0x7000) == 8192) {
				Object total = packet.getExtraData(34056);
				data.totalCount = total == null ? 0 : ((Integer) total).intValue();
			}
			if ((packet.getExtraType(34055) & 0x7000) == 8192) {
				Object offset = packet.getExtraData(34055);
				data.offset = offset == null ? 0 : ((Integer) offset).intValue();
			}
			handler.post(new MarketBaseUpdateTask(this, data));
		}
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
