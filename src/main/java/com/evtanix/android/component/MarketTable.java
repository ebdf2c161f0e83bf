/*
 * Shows the Shanghai/Shenzhen ranking list with a value column that can be switched. A click on
 * that column moves selectedColumnId to the next entry in SORT_IDS and re-queries from row 0. Rows
 * are fetched in windows. When the list stops scrolling outside the loaded window, a new window
 * around the visible rows is requested. request() starts near the position that savePageState()
 * stored in HexinApplication. receive() builds a MarketData and posts it. Tapping a loaded row
 * hands the window's names and codes to AppContext and opens page 2205. onRemove unregisters the
 * view and drops the adapter, which turns onClick and the scroll and tap handlers into no-ops.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.MarketData;
import com.evtanix.optimize.MarketDataAdapter;
import com.evtanix.optimize.MarketTableConfig;
import com.evtanix.optimize.MarketTableDataSelectTask;
import com.evtanix.optimize.MarketTableDialogListener;
import com.evtanix.optimize.MarketTableUpdateTask;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SavablePage;
import com.evtanix.optimize.StringList;
import com.evtanix.plat.android.HexinApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 沪深排行表：名称、现价和一列可切换的数值列（涨幅、涨跌、快速涨幅、换手率、量比、成交额）。
 * 点击数值列切换到下一列，并按该列重新请求排序后的行；行按窗口分页请求，点行打开个股页 2205。
 */
public class MarketTable extends ListView implements View.OnClickListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, PageLifecycleListener, DataReceiver, SavablePage, ComponentContainer {

	/** 排行请求的 frame / page（MarketTableConfig 中“涨幅榜”一组） */
	private static final int FRAME_ID = MarketTableConfig.functionIds[1];
	/**
	 * Taken from the MarketTableConfig arrays at index 1 when the class loads.
	 */
	private static final int PAGE_ID = MarketTableConfig.columnIdGroups[1][0];

	/** 请求的最少行数，及可见行上下多请求的行数 */
	private static final int MIN_ROWS = 20;
	/**
	 * Also used as the margin before the saved position in request().
	 */
	private static final int EXTRA_ROWS = 10;

	/** 可选的排序列，依次切换；第一项（涨幅）为默认列 */
	private static final int[] SORT_IDS = { 34818, 48, 34312, 34311, 19 };

	/**
	 * receive() posts through it so data is applied on the thread that built the view.
	 */
	private Handler handler = new Handler();

	/**
	 * Null before inflation and after onRemove; getData() checks for this.
	 */
	private MarketDataAdapter adapter;

	/** 排序列 id -> 显示的数据列 id */
	private Map columnIds = new HashMap();

	/**
	 * Sort id sent with every windowed request; onClick changes it.
	 */
	private int selectedColumnId = SORT_IDS[0];

	/** 0 降序，1 升序 */
	private int sortOrder = 0;

	/**
	 * Static accessors used by the adapter and update tasks.
	 */
	public static MarketDataAdapter getAdapter(MarketTable table) {
		return table.adapter;
	}

	public static int getSelectedColumnId(MarketTable table) {
		return table.selectedColumnId;
	}

	public static Map getColumnIds(MarketTable table) {
		return table.columnIds;
	}

	/** 服务器回的提示文本以对话框显示 */
	public static void handleStockData(MarketTable table, DataRecord record) {
		// The dialog's OK button gets a MarketTableDialogListener bound to this table.
		new AlertDialog.Builder(table.getContext()).setTitle(record.getTitle()).setMessage(record.getContent())
				.setPositiveButton(android.R.string.ok, new MarketTableDialogListener(table)).show();
	}

	public MarketTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarketTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarketTable(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Maps each sort id to itself, so each sort column shows its own data column unless the
		// map is changed.
		for (int id : SORT_IDS) {
			columnIds.put(id, id);
		}
		adapter = new MarketDataAdapter(this);
		setAdapter(adapter);
		setOnItemClickListener(this);
		setOnScrollListener(this);
	}

	private MarketData getData() {
		// Null before inflation or after onRemove, and also whenever the adapter holds no data
		// yet.
		return adapter != null ? adapter.getData() : null;
	}

	/** 数值列被点击：切换到下一排序列并重新请求 */
	@Override
	public void onClick(View v) {
		if (adapter == null) {
			return;
		}
		// If selectedColumnId is not in SORT_IDS, index stays 0 and the default column is chosen.
		int index = 0;
		for (int i = 0; i < SORT_IDS.length; i++) {
			if (SORT_IDS[i] == selectedColumnId) {
				// Wraps around: 34818 at index 0 goes to 48, and 19 at index 4 goes to (4+1)%5 =
				// 0, back to 34818.
				index = (i + 1) % SORT_IDS.length;
				break;
			}
		}
		selectedColumnId = SORT_IDS[index];
		// Switches the adapter to the selected column, then scrolls to the top and requests the
		// first 20 rows under the new sort.
		adapter.useSelectedColumn = true;
		adapter.notifyDataSetChanged();
		setSelection(0);
		sendRequest(0, MIN_ROWS);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MarketData data = getData();
		// 只有已载入窗口内的行可以打开
		if (data != null && position >= data.offset && position < data.offset + data.rowCount) {
			// getCellText takes a window-relative row and a column id: 4 gives the code and 55 the
			// name.
			String stockCode = data.getCellText(position - data.offset, 4);
			String stockName = data.getCellText(position - data.offset, 55);
			ListState state = new ListState();
			StringList codes = new StringList();
			StringList names = new StringList();
			// Passes every row in the loaded window to the next page, not just the tapped one.
			for (int i = 0; i < data.rowCount; i++) {
				codes.add(data.getCellText(i, 4));
				names.add(data.getCellText(i, 55));
			}
			// Tapped row's index within the window. For example, with offset 40 and position 43,
			// the count is 3.
			state.setCount(position - data.offset);
			state.setFirst(names);
			state.setSecond(codes);
			AppContext.setCurrentPageSetting(state);

			// Builds the action that opens page 2205. The prepared RuntimeParam carries the tapped
			// stock's name and code.
			ActionRequestPacket request = new ActionRequestPacket(1, 2205, (byte) 1);
			RuntimeParam param = new RuntimeParam(1, new ClickHandler(stockName, stockCode));
			param.prepare();
			request.setParam(param);
			AppContext.dispatchEvent(request);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		MarketData data = getData();
		// Acts only once scrolling stops and a window with rows is loaded.
		if (scrollState == SCROLL_STATE_IDLE && data != null && data.rowCount > 0) {
			int first = getFirstVisiblePosition();
			int last = getLastVisiblePosition();
			// 可见行离开已载入的窗口时重新请求
			if (first < data.offset || last >= data.offset + data.rowCount) {
				// Example: offset 0, rowCount 30, first 25, last 35. Since 35 ≥ 30, start = 15 and
				// count = max(35−15+1+10, 20) = 31.
				int start = Math.max(first - EXTRA_ROWS, 0);
				sendRequest(start, Math.max(last - start + 1 + EXTRA_ROWS, MIN_ROWS));
			}
		}
	}

	/**
	 * Registers again on each call; if that throws, id -1 is sent.
	 */
	private void sendRequest(int start, int count) {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		AppContext.sendRequest(FRAME_ID, PAGE_ID, instanceId, buildRequestText(start, count));
	}

	private String buildRequestText(int start, int count) {
		// Fields are CRLF-separated, with market id 0 and the current sortOrder and
		// selectedColumnId.
		return "rowcount=" + count + "\r\nstartrow=" + start + "\r\nsortorder=" + sortOrder
				+ "\r\nmarketid=0\r\nsortid=" + selectedColumnId;
	}

	@Override
	public void request() {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		int start = 0;
		// Starts 10 rows above the position savePageState stored; -1 means none is saved. For
		// example, position 42 gives start 32, and position 5 gives 0.
		ListSelection selection = ((HexinApplication) getContext().getApplicationContext()).getPageA();
		if (selection != null && selection.position != -1) {
			start = Math.max(selection.position - EXTRA_ROWS, 0);
		}
		// Unlike the scroll and click paths, it goes through sendTextCommand, and it always asks
		// for 30 rows.
		AppContext.sendTextCommand(FRAME_ID, PAGE_ID, instanceId, buildRequestText(start, MIN_ROWS + EXTRA_ROWS));
	}

	@Override
	public void receive(ResponseBase response) {
		if (response instanceof QueryResponse) {
			QueryResponse packet = (QueryResponse) response;
			MarketData data = new MarketData(this);
			data.rowCount = packet.getRowCount();
			data.columnCount = packet.getColumnCount();
			data.columnIds = packet.getColumnIds();
			data.headers = packet.getColumnNames();
			// Grids are sized by the reply's own row and column counts, and its column ids are
			// kept, not SORT_IDS.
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
			// 34056 总行数、34055 本窗口首行位置（整数型附加项）
			if ((packet.getExtraType(34056) & 0x7000) == 8192) {
				Object total = packet.getExtraData(34056);
				data.totalCount = total == null ? 0 : ((Integer) total).intValue();
			}
			if ((packet.getExtraType(34055) & 0x7000) == 8192) {
				Object offset = packet.getExtraData(34055);
				data.offset = offset == null ? 0 : ((Integer) offset).intValue();
			}
			// Data replies and DataRecord replies both apply on the handler's thread, through
			// different tasks.
			handler.post(new MarketTableDataSelectTask(this, data));
		} else if (response instanceof DataRecord) {
			handler.post(new MarketTableUpdateTask(this, response));
		}
	}

	@Override
	public void savePageState() {
		ListSelection selection = new ListSelection();
		// Stores the first visible row, but only if the list has items, so an empty list keeps the
		// earlier saved position.
		selection.position = getFirstVisiblePosition();
		if (getCount() > 0) {
			((HexinApplication) getContext().getApplicationContext()).setPageA(selection);
		}
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Unregisters, then drops the adapter. After this, getData() is null and onClick returns
		// at once.
		RequestRegistry.unregister(this);
		adapter = null;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	/** 行情页是底部标签页的根页，显示底部标签栏 */
	@Override
	public boolean getBottomVisiable() {
		// Returning true shows the bottom bar on this page.
		return true;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
