/*
 * A list component that shows a table of index rows fetched from a server, loads windows of rows
 * as the user scrolls, and opens a detail page when a row is tapped. Once inflated it creates a
 * StockIndexTableAdapter. request() and requestOnScroll() register this view in RequestRegistry
 * and send a query whose row window comes from buildRequestParams. receive() copies the response
 * columns into a new StockIndexData and posts a StockIndexTableRefresher on the handler to apply
 * it. The data's headerOffset and rowCount map list positions to data rows for taps, menus and
 * scroll checks, and savePageState stores a position that the next query starts from.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evtanix.android.view.SimpleTable;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MarketIdHelper;
import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.SavablePage;
import com.evtanix.optimize.StockIndexData;
import com.evtanix.optimize.StockIndexTableAdapter;
import com.evtanix.optimize.StockIndexTableRefresher;
import com.evtanix.optimize.StringList;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

public class StockIndexTable extends SimpleTable implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PageLifecycleListener, DataReceiver, SavablePage {

	/**
	 * Bound to the thread that constructs the view; receive() posts finished data through it so
	 * the table is updated on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Created in onFinishInflate and set to null in onRemove, so getTableData and
	 * buildRequestParams check it before use.
	 */
	private StockIndexTableAdapter adapter;

	/**
	 * List position of the last long-pressed row, read by prepareContextMenu to title and prune
	 * the menu.
	 */
	private int longClickPosition;

	/**
	 * Columns copied by receive() in this order; the same array becomes the data's keys.
	 */
	private static final int[] columnIds = {
			34338,
			55,
			10,
			34818,
			34821,
			4,
	};
	/**
	 * Updated only when scrolling stops on a new first visible position.
	 */
	private int lastFirstPosition;
	
	/**
	 * Static access to a table's adapter; returns null before inflation finishes or after
	 * onRemove.
	 */
	public static StockIndexTableAdapter getTableAdapter(StockIndexTable instance) {
		return instance.adapter;
	}

	public StockIndexTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StockIndexTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockIndexTable(Context context) {
		super(context);
	}

	/**
	 * Returns null whenever no adapter exists, which callers treat as no loaded rows.
	 */
	private StockIndexData getTableData() {
		if (adapter != null) {
			return adapter.getData();
		}
		return null;
	}

	/**
	 * Called from onFinishInflate; binds the adapter and routes item clicks and long clicks to
	 * this view.
	 */
	private void initAdapter() {
		adapter = new StockIndexTableAdapter(this);
		setAdapter(adapter);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
	}

	/**
	 * Acts only when the position lies in the loaded window [headerOffset, headerOffset +
	 * rowCount); with headerOffset 40 and rowCount 20, positions 40 to 59 map to data rows 0 to
	 * 19. It saves the column 55 and column 4 values of every loaded row, plus the tapped row's
	 * index within the window, as the current page setting, then dispatches a page-jump action
	 * carrying the tapped row's two values.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		StockIndexData data = getTableData();
		if (data != null && (position >= data.headerOffset
				&& position < data.headerOffset + data.rowCount)) {

			String stockCode = data.getValue(position - data.headerOffset, 55);
			String stockName = data.getValue(position - data.headerOffset, 4);

			ListState save = new ListState();
			StringList codes = new StringList();
			StringList names = new StringList();

			for (int i = 0; i < data.rowCount; i++) {
				codes.add(data.getValue(i, 55));
				names.add(data.getValue(i, 4));
			}
			// Index within the loaded window, not the list position.
			save.setCount(position - data.headerOffset);
			save.setFirst(codes);
			save.setSecond(names);
			AppContext.setCurrentPageSetting(save);

			ActionRequestPacket pageJumpRequest = new ActionRequestPacket(
					1, 2205,
					(byte) 1);
			ClickHandler clickHandler = new ClickHandler(stockCode, stockName);
			RuntimeParam param = new RuntimeParam(1,
					clickHandler);
			param.prepare();
			pageJumpRequest.setParam(param);
			AppContext.dispatchEvent(pageJumpRequest);
		}
	}

	/**
	 * Only records the position; returning false leaves the long press unconsumed, so the list's
	 * default long-press handling still runs.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent,
			View view, int position, long id) {
		longClickPosition = position;
		return false;
	}

	/**
	 * Flips the adapter's showPercent flag and asks it to rebind the rows.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			adapter.showPercent = !adapter.showPercent;
			adapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Scroll state 0 is AbsListView's idle state, so the first visible position is captured only
	 * once scrolling stops.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (scrollState == 0) {
			if (lastFirstPosition != getFirstVisiblePosition()) {
				lastFirstPosition = getFirstVisiblePosition();
			}
		}
	}

	/**
	 * Runs after the base table's scroll handling. Example: headerOffset 40 and rowCount 20 cover
	 * positions 40 to 59, so a first visible position of 35 or a last of 60 triggers a new query.
	 * With rowCount 0, only the first-position check can trigger. If registration fails the id
	 * stays -1 and the query is still sent.
	 */
	@Override
	protected void requestOnScroll() {
		super.requestOnScroll();
		StockIndexData data = getTableData();
		if (data != null) {
			int reqid = -1;
			try {
				reqid = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
			int first = getFirstVisiblePosition();
			int last = getLastVisiblePosition();

			// request again once the visible rows leave the loaded range
			if (first < data.headerOffset
					|| (last >= (data.rowCount + data.headerOffset) && data.rowCount > 0)) {
				AppContext.sendRequest(2202,
						1206, reqid, buildRequestParams());
			}
		}
	}

	/**
	 * Item 6000 stays only when the code is not in favorites and 6019 only when it is; 6029 and
	 * 6030 stay only when MarketIdHelper knows the code. Any other item is kept. Returns false, so
	 * no menu, when getStockCode gives null.
	 */
	@Override
	protected boolean prepareContextMenu(ContextMenu menu) {
		String stockCode = getStockCode(longClickPosition);
		String stockName = getStockName(longClickPosition);
		boolean created = false;
		if (stockCode != null) {
			menu.setHeaderTitle(stockName);
			boolean stockCodeKnown = MarketIdHelper.isKnownCode(stockCode);
			boolean isInFavor = AppContext.isInFavorites(stockCode);
			// Walking from the last item down keeps the indexes of unvisited items valid while
			// items are removed.
			for (int i = menu.size() -1; i >= 0; i--) {
				boolean visible = true;
				switch (menu.getItem(i).getItemId()) {
					case 6000:
						visible = !isInFavor;
					break;
					case 6029:
					case 6030:
						visible = stockCodeKnown;
						break;
					case 6019:
						visible = isInFavor;
						break;
				}
				if (!visible) {
					menu.removeItem(menu.getItem(i).getItemId());
				}
			}
			created = true;
		}
		return created;
	}

	public int OnNotifyProcess(String wtCode) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {

	}

	/**
	 * Until this runs there is no adapter, so getTableData returns null.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initAdapter();
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onForeground() {

	}

	/**
	 * Afterwards getTableData returns null, so scroll requests and row lookups find no data.
	 */
	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
		if (adapter != null) {
			adapter = null;
		}

	}

	@Override
	public void onActivity() {

	}

	/**
	 * If registration fails the id is -1 but the command is still sent.
	 */
	@Override
	public void request() {
		int reqid = -1;
		try {
			reqid = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		AppContext.sendTextCommand(2202,
				1206, reqid, buildRequestParams());
	}

	/**
	 * Builds a rows by six grid of values and colors, one column per entry in columnIds; a column
	 * missing its data or colors stays null and 0 in every row. Total rows and header offset are
	 * read from extra fields 34056 and 34055 only when their type bits masked with 0x7000 equal
	 * 8192; otherwise this method leaves them unset. The data is applied through the handler, then
	 * the load is logged.
	 */
	@Override
	public void receive(ResponseBase packet) {
		if (packet instanceof QueryResponse && columnIds != null) {
			int[][] colors = null;
			String[][] values = null;
			String[] titles = null;
			QueryResponse listDataPacket = (QueryResponse) packet;
			int rowCount = listDataPacket.getRowCount();
			int columnCount = listDataPacket.getColumnCount();
			int keyCount = columnIds.length;
			values = new String[rowCount][keyCount];
			colors = new int[rowCount][keyCount];
			titles = listDataPacket.getColumnNames();
			for (int j = 0; j < keyCount && j < columnIds.length; j++) {
				int columnId = columnIds[j];
				String[] info = listDataPacket.getColumnData(columnId);
				int[] colorInfo = listDataPacket.getColumnColors(columnId);
				if (info != null && colorInfo != null) {
					// Both arrays are read up to index rowCount - 1, so each must hold at least
					// rowCount entries.
					for (int i = 0; i < rowCount; i++) {
						values[i][j] = info[i];
						colors[i][j] = colorInfo[i];
					}
				}
			}
			StockIndexData data = new StockIndexData(this);
			data.keys = columnIds;
			data.rowCount = rowCount;
			data.columnCount = columnCount;
			data.values = values;
			data.colors = colors;
			data.titles = titles;
			if ((listDataPacket.getExtraType(34056) & 0x7000) == 8192) {
				Object totalRows = listDataPacket
						.getExtraData(34056);
				data.totalRows = (totalRows == null) ? 0 : ((Integer) totalRows)
						.intValue();
			}
			if ((listDataPacket.getExtraType(34055) & 0x7000) == 8192) {
				Object offset = listDataPacket
						.getExtraData(34055);
				data.headerOffset = (offset == null) ? 0 : ((Integer) offset)
						.intValue();
			}
			handler.post(new StockIndexTableRefresher(this, data));
			Logger.logSpeed(2202,
					1206, packet.getTotal(), 10,
					"COMPONENT_SHOW_ENTILY");
		}
	}

	@Override
	public void unlock() {

	}

	/**
	 * Without loaded data it asks for rows 0 to 19. With data, maxRow is 10 rows past the last
	 * visible position, capped at the adapter's last index. For scrollDirection 1 or 2, minRow is
	 * also 10 rows before the first visible one, never below 0. Any other direction leaves both at
	 * 0.
	 */
	private String buildRequestParams() {
		int minRow = 0;
		int maxRow = 0;
		StringBuilder request = new StringBuilder();
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();

		StockIndexData data = getTableData();
		if (data != null && data.rowCount > 0 && adapter != null) {
			if (scrollDirection == 0) {
				maxRow = Math.min(last + 10, adapter.getCount() - 1);
			} else if (scrollDirection == 2) {
				minRow = Math.max(first - 10, 0);
				maxRow = Math.min(last + 10, adapter.getCount() - 1);
			} else if (scrollDirection == 1) {
				minRow = Math.max(first - 10, 0);
				maxRow = Math.min(last + 10, adapter.getCount() - 1);
			} else {
				maxRow = 0;
			}
		} else {
			// (第一请求)
			minRow=0;
			maxRow = 19;
		}
		// The count is never below 20; first 30 and last 40 with direction 1 give minRow 20 and
		// maxRow 50 on a list of more than 50 rows, so the count is 31.
		int nCount = Math.max(maxRow - minRow + 1, 20);
		// a saved list position overrides the start row
		final HexinApplication hexinapp = (HexinApplication) getContext().getApplicationContext();
		// Only a position other than -1 counts. The count computed above is kept unchanged.
		ListSelection lp = hexinapp.getListPosition();
		if (lp != null && lp.position != -1) {
			minRow = lp.position;
		}
		// Body format is two lines, for example "rowcount=31\nstartrow=20\n".
		request.append("rowcount=").append(nCount).append("\n");
		request.append("startrow=").append(minRow).append("\n");
		return request.toString();
	}

	/**
	 * Subtracts headerOffset to reach the data row and reads column 4; gives an empty string when
	 * no data is loaded.
	 */
	@Override
	protected String getStockCode(int row) {
		StockIndexData data = getTableData();
		return data == null ? "" : data.getValue(row - data.headerOffset, 4);
	}

	/**
	 * Same mapping as getStockCode, reading column 55.
	 */
	@Override
	protected String getStockName(int row) {
		StockIndexData data = getTableData();
		return data == null ? "" : data.getValue(row - data.headerOffset, 55);
	}

	/**
	 * The position comes from the item's AdapterContextMenuInfo rather than longClickPosition;
	 * other menu info gives a null code and nothing runs. Item 6000 calls addSelfStock, 6019 calls
	 * deleteSelfStock, and every item reaching the switch is passed to recordSpecial.
	 */
	@Override
	protected void handleContextItem(MenuItem item) {
		String stockCode;
		String stockName;
		ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		int position = -1;
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
			stockCode = getStockCode(position);
		} else {
			stockCode = null;
		}
		if (stockCode != null) {
			stockName = getStockName(position);
			switch (item.getItemId()) {
			case 6000:
				addSelfStock(stockCode, stockName);
				break;

			case 6019:
				deleteSelfStock(stockCode);
				break;
			default:
				break;
			}
			AppContext.getTradeRequest().recordSpecial(item.getItemId());
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {

	}

	/**
	 * Registers for an id and calls requestStockDetail with it; a false result shows the
	 * tip_del_selfstock_repeat toast.
	 */
	@Override
	protected void deleteSelfStock(String stockCode) {

		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		if (!AppContext.requestStockDetail(2202, id,
				stockCode)) {
			CustomToast
			.makeText(
					getContext(),
					getContext()
							.getResources()
							.getString(R.string.tip_del_selfstock_repeat),
					2000, 0).show();
		}
	}

	/**
	 * Registers for an id and calls requestStockAlias with it; a false result shows the
	 * tip_add_selfstock_repeat toast.
	 */
	@Override
	protected void addSelfStock(String stockCode, String stockName) {

		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}

		if (!AppContext.requestStockAlias(2202, id,
				stockCode, stockName)) {
			CustomToast
			.makeText(
					getContext(),
					getContext()
							.getResources()
							.getString(R.string.tip_add_selfstock_repeat),
					2000, 0).show();
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * Stores the first visible position in the application object, where buildRequestParams reads
	 * it as the next start row; an empty list stores nothing.
	 */
	@Override
	public void savePageState() {
		ListSelection lp = new ListSelection();
		lp.position= getFirstVisiblePosition();
		if(getCount()>0){
			final HexinApplication hexinapp = (HexinApplication) getContext().getApplicationContext();
			hexinapp.setListPosition(lp);
		}
	}
}
