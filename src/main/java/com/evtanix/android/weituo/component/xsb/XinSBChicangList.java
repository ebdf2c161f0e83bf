/*
 * Shows the account's holdings as a table whose columns come from the reply's own header.
 * request() checks the login state first. If logged in, it sends one query under FRAME_ID/PAGE_ID,
 * with an instance id from RequestRegistry. receive() posts each QueryResponse to the UI thread,
 * where showTable() builds a ChicangHeaderModel and gives it to the adapter. The header swap is
 * then posted as one more UI step. A DataRecord with code 3000, like a request made while logged
 * out, sends the user to the 2602 login page. onRemove() unregisters the page so later replies are
 * no longer routed to it.
 */
package com.evtanix.android.weituo.component.xsb;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ChicangHeaderModel;
import com.evtanix.optimize.ChicangHeaderUpdater;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 三板持仓：查询账户持有的三板股票(2605/20107)，一行一只股票，列由应答的表头决定。
 */
public class XinSBChicangList extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	/**
	 * FRAME_ID and PAGE_ID are always sent together by request() to name the holdings query.
	 */
	public static final int FRAME_ID = 2605;
	public static final int PAGE_ID = 20107;

	/**
	 * Ids and names of the last table shown. They are null until the first QueryResponse arrives
	 * and are replaced on each later one.
	 */
	private int[] columnIds;
	private String[] columnNames;
	/** 表头各列的颜色 */
	private int[] colors;

	public XinSBChicangList(Context context) {
		super(context);
	}

	public XinSBChicangList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Hands the per-column colour array to outside helpers. It is null before the first table and
	 * afterwards holds Color.BLACK for every column.
	 */
	public static int[] getHeaderIds(XinSBChicangList page) {
		return page.colors;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The adapter must exist before any reply arrives, because showTable() calls
		// simpleListAdapter.setModel() without a null check.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Sorting is turned off, so rows stay in the order the reply lists them.
		header.setSortable(false);
		header.setMhandler(handler);
	}

	/**
	 * 一只基金一行：各列文字和颜色按应答的列顺序放进 FundListAdapter，再在界面线程换上表头和数据。
	 */
	private void showTable(QueryResponse data) {
		// A reply with 2 rows and 3 column ids gives 2x3 value and colour grids, with one header
		// colour per id.
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// Only a missing id array or a negative row count is rejected. Zero rows still goes on and
		// shows an empty table with the new header.
		if (ids == null || rows < 0) {
			return;
		}
		columnIds = ids;
		columnNames = data.getColumnNames();
		colors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] cellColors = new int[rows][ids.length];
		// The grids are filled one column at a time. This relies on each returned column array
		// holding at least rows entries.
		for (int j = 0; j < ids.length; j++) {
			colors[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column with no text data is skipped. Its cells stay null, their colour stays 0,
			// and the column still keeps its header entry.
			if (texts == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				// Cell colours are optional. With no colour array, every cell in that column is
				// drawn black.
				cellColors[i][j] = textColors != null ? textColors[i] : Color.BLACK;
			}
		}
		ChicangHeaderModel fundModel = new ChicangHeaderModel(this);
		fundModel.columnIds = ids;
		fundModel.columnNames = columnNames;
		fundModel.rowCount = rows;
		fundModel.columnCount = ids.length;
		fundModel.values = values;
		fundModel.colors = cellColors;
		// The whole reply fits on one page, so total, page size and row count are all equal and
		// the page starts at row 0.
		fundModel.totalCount = rows;
		fundModel.pageRowCount = rows;
		fundModel.startRow = 0;
		// The model goes to the adapter and the inherited model field now, while the header is
		// swapped later by the posted ChicangHeaderUpdater.
		simpleListAdapter.setModel(fundModel);
		model = fundModel;
		post(new ChicangHeaderUpdater(this, fundModel, columnNames));
	}

	private int getInstanceId() {
		int id = -1;
		try {
			// A new registration is made on every request. If it throws, -1 is sent as the
			// instance id.
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(ResponseBase data) {
		// Replies may come off the UI thread, so the table is built inside a post() rather than
		// here.
		if (data instanceof QueryResponse) {
			final QueryResponse table = (QueryResponse) data;
			post(new Runnable() {
				@Override
				public void run() {
					showTable(table);
				}
			});
		} else if (data instanceof DataRecord && ((DataRecord) data).getCode() == 3000) {
			// Code 3000 is handled the same way as a logged-out request: it dispatches the 2602
			// login event with its flag set to false.
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
		}
	}

	@Override
	public void request() {
		// While logged out, no query is sent at all; only the login page is opened.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The holdings query needs no request text, so null is passed.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), null);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Pairs with the registration made in getInstanceId(), so replies stop reaching a page
		// that has been removed.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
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
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return new PageLayoutConfig();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
