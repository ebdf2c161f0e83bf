/*
 * Shows a list of stocks ranked by a money-flow field. Requests go out as 2246/1278 with sort
 * settings read from shared preferences on each foreground. The request window follows the visible
 * rows whenever scrolling stops. receive builds a DdeTableData from each QueryResponse on the
 * caller's thread and hands it to the UI thread through uiHandler and GGDdeTableUpdater. Each
 * request registers the table with RequestRegistry, and onRemove unregisters it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DdeTableAdapter;
import com.evtanix.optimize.DdeTableData;
import com.evtanix.optimize.GGDdeTableUpdater;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;

/**
 * 个股资金流向(DDE)排名表：名称、现价和一列按排序设置选出的资金字段(2246/1278)。
 * 排序字段与顺序来自排序设置页存下的 zjlx_gg_order_by_id / gg_dde_group1_select_index；
 * 滚动停下时按可见行重新请求。SelfcodeDDETable 在此基础上只看自选股。
 */
public class GGDdeTable extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener, PageLifecycleListener, DataReceiver {

	/** 0：从头请求，1：向下滚动，2：向上滚动 */
	protected int requestPosition = 0;

	/** 排序用的请求参数(sortid/sortorder) */
	protected String sortParams = "";

	/** 当前排序字段 */
	protected int sortFieldId = 34370;

	/** 第三列显示的字段，即排序设置选中的字段 */
	public int selectedFieldId = 34370;

	/** 请求和解析的字段：名称、代码、现价、大单净量、资金字段 */
	protected int[] columnIds = { 55, 4, 10, 34313, 34370 };

	/**
	 * Created while the view is constructed, so it posts to the UI thread even when receive runs
	 * on another thread.
	 */
	protected final Handler uiHandler = new Handler();

	public DdeTableAdapter adapter;

	/**
	 * The first visible row when scrolling last stopped; it is compared with the new one to tell
	 * the scroll direction.
	 */
	private int lastFirstPosition = 0;

	public GGDdeTable(Context context) {
		super(context);
	}

	public GGDdeTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GGDdeTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new DdeTableAdapter(this);
		setAdapter(adapter);
		setOnScrollListener(this);
	}

	/**
	 * Registers on every call and returns the registry id for this receiver, or -1 if registration
	 * throws.
	 */
	public final int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	/** 从排序设置读出排序字段和顺序 */
	protected void buildSortParams() {
		selectedFieldId = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table",
				"zjlx_gg_order_by_id", 34370);
		int selectIndex = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table",
				"gg_dde_group1_select_index", 0);
		// The stored field is both the sort key and the field shown in the third column.
		sortFieldId = selectedFieldId;
		boolean requested = false;
		for (int id : columnIds) {
			requested |= id == selectedFieldId;
		}
		// A field not yet in columnIds is appended so its column is requested and parsed. Once
		// added, it matches on later calls and is not appended again. For example, a stored id
		// outside the five defaults grows columnIds to six entries.
		if (!requested) {
			int[] ids = new int[columnIds.length + 1];
			System.arraycopy(columnIds, 0, ids, 0, columnIds.length);
			ids[columnIds.length] = selectedFieldId;
			columnIds = ids;
		}
		// With the defaults this gives "sortid=34370\nsortorder=0\n", which is appended to every
		// request.
		sortParams = "sortid=" + sortFieldId + "\nsortorder=" + selectIndex + "\n";
	}

	/** 可见行上下各多请求一些行，至少 20 行 */
	protected String buildRequestParams() {
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		int startRow = 0;
		int rowSize = 20;
		DdeTableData data = adapter != null ? adapter.getData() : null;
		// The first request after onForeground, or a request with no rows yet, always asks for
		// rows 0 to 19.
		if (data != null && data.rowCount > 0 && requestPosition != 0) {
			startRow = Math.max(first - 10, 0);
			// Example: first=30, last=40, 100 rows loaded. startRow=20 and
			// rowSize=max(min(50,99)-20+1,20)=31, so rows 20 to 50 are requested.
			rowSize = Math.max(Math.min(last + 10, adapter.getCount() - 1) - startRow + 1, 20);
		}
		return "rowcount=" + rowSize + "\nstartrow=" + startRow + "\n" + sortParams;
	}

	public void request() {
		AppContext.sendRequest(2246, 1278, getInstanceId(), buildRequestParams());
	}

	public void receive(ResponseBase packet) {
		if (packet instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) packet;
			DdeTableData data = new DdeTableData(this);
			data.rowCount = table.getRowCount();
			data.columnCount = table.getColumnCount();
			// The same array is shared with the data object, so the column order of values matches
			// fieldIds.
			data.fieldIds = columnIds;
			data.rowTitles = table.getColumnNames();
			data.values = new String[data.rowCount][columnIds.length];
			data.colors = new int[data.rowCount][columnIds.length];
			for (int i = 0; i < columnIds.length; i++) {
				String[] texts = table.getColumnData(columnIds[i]);
				int[] colors = table.getColumnColors(columnIds[i]);
				for (int row = 0; row < data.rowCount; row++) {
					// A column missing from the response, or shorter than rowCount, is shown as
					// "--" with color 0.
					data.values[row][i] = texts != null && row < texts.length ? texts[row] : "--";
					data.colors[row][i] = colors != null && row < colors.length ? colors[row] : 0;
				}
			}
			// 34056 总行数、34055 本窗口首行位置(整数型附加项)
			if ((table.getExtraType(34056) & 0x7000) == (0x2 << 12)) {
				Object total = table.getExtraData(34056);
				data.fixedCount = total == null ? 0 : ((Integer) total).intValue();
			}
			if ((table.getExtraType(34055) & 0x7000) == (0x2 << 12)) {
				Object offset = table.getExtraData(34055);
				data.startOffset = offset == null ? 0 : ((Integer) offset).intValue();
			}
			uiHandler.post(new GGDdeTableUpdater(this, data));
		}
	}

	/** 行被点击：在所选字段和大单净量之间切换第三列 */
	public void onClick(View v) {
		if (adapter != null) {
			// Toggles the adapter mode for every row at once and redraws all of them.
			adapter.fullMode = !adapter.fullMode;
			adapter.notifyDataSetChanged();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			int first = getFirstVisiblePosition();
			// A larger first row means scrolling down (1) and a smaller one means up (2). An
			// unchanged position keeps the previous direction.
			requestPosition = first > lastFirstPosition ? 1 : (first < lastFirstPosition ? 2 : requestPosition);
			lastFirstPosition = first;
			request();
		}
	}

	/** 页面到前台时读出排序设置；数据由页面框架随后调用 request 请求 */
	public void onForeground() {
		// Settings are re-read on each foreground so changes made on the sort-settings page take
		// effect. The reset to 0 makes the next request start again from the top.
		buildSortParams();
		requestPosition = 0;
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
