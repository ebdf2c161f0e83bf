/*
 * Shows the account's fund holdings as a draggable table with one row per fund and the columns the
 * server sends. request() checks the login state and sends the page request with no payload.
 * receive wraps each table answer in an MSG_TABLE message for fundHandler, and handleTableData is
 * the static entry into showTable. fundHandler only exists after onFinishInflate, so receive and
 * request rely on inflation having run.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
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
import com.evtanix.optimize.FundListAdapter;
import com.evtanix.optimize.FundListHandler;
import com.evtanix.optimize.ListHeaderUpdater;
import com.evtanix.optimize.NoRecordToastRunnable;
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
 * 开放式基金持仓：查询账户持有的基金份额(2604/2026)，一行一只基金，列由应答的表头决定。
 */
public class KFSJJccjj extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 2026;

	/**
	 * Message codes for fundHandler: an MSG_TABLE message carries a QueryResponse in obj, and
	 * request() sends MSG_LOGIN_FIRST empty when the user is not logged in.
	 */
	private static final int MSG_TABLE = 1;
	private static final int MSG_LOGIN_FIRST = 2;

	/**
	 * columnIds, columnNames and colors are replaced on every showTable call and read through the
	 * static getters.
	 */
	private int[] columnIds;
	private String[] columnNames;
	/** 表头各列的颜色 */
	private int[] colors;
	private FundListHandler fundHandler;

	public KFSJJccjj(Context context) {
		super(context);
	}

	public KFSJJccjj(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int[] getColumnIds(KFSJJccjj page) {
		return page.columnIds;
	}

	public static String[] getColumnNames(KFSJJccjj page) {
		return page.columnNames;
	}

	public static int[] getColors(KFSJJccjj page) {
		return page.colors;
	}

	public static void handleTableData(KFSJJccjj page, QueryResponse data) {
		page.showTable(data);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		fundHandler = new FundListHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Header sorting is switched off, and the header shares the inherited handler.
		header.setSortable(false);
		header.setMhandler(handler);
	}

	/**
	 * 一只基金一行：各列文字和颜色按应答的列顺序放进 FundListAdapter，再在界面线程换上表头和数据。
	 */
	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A missing id list or a negative row count returns without a toast and leaves the
		// previous table; zero rows goes on and builds an empty model.
		if (ids == null || rows < 0) {
			return;
		}
		columnIds = ids;
		columnNames = data.getColumnNames();
		colors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] cellColors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			colors[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column lacking text or colors keeps null cells and color 0.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				cellColors[i][j] = textColors[i];
			}
		}
		FundListAdapter fundModel = new FundListAdapter(this);
		fundModel.rowCount = rows;
		fundModel.columnCount = ids.length;
		fundModel.values = values;
		fundModel.colors = cellColors;
		// The whole answer is one page starting at row 0, so 8 holdings give a total of 8, a page
		// of 8 and a start of 0.
		fundModel.totalCount = rows;
		fundModel.pageRowCount = rows;
		fundModel.startRow = 0;
		simpleListAdapter.setModel(fundModel);
		model = fundModel;
		// The header refresh is posted to the view queue, followed by the no-record toast when
		// there are zero rows.
		post(new ListHeaderUpdater(this, fundModel, columnNames));
		if (rows == 0) {
			post(new NoRecordToastRunnable(this));
		}
	}

	/**
	 * Registers on every call; on RequestException the trace is printed and -1 is returned.
	 */
	private int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			// A new Message carries the table to fundHandler. A DataRecord with code 3000
			// dispatches the 2602 RequestMessage, and other records are ignored.
			Message msg = new Message();
			msg.what = MSG_TABLE;
			msg.obj = data;
			fundHandler.sendMessage(msg);
		} else if (data instanceof DataRecord && ((DataRecord) data).getCode() == 3000) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
		}
	}

	@Override
	public void request() {
		// When not logged in, the handler gets MSG_LOGIN_FIRST, the 2602 RequestMessage with flag
		// false is dispatched, and nothing is requested.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			fundHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The null payload means the page request carries no controls.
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
