/*
 * Requests holdings for frame 3218, page 21736 and shows them in a draggable table. receive()
 * forwards a QueryResponse to cxccHandler as message what 7, and handleListData is the static
 * entry that builds the table through showTable. A DataRecord with code 3000 raises the same event
 * request() raises when the session is not logged in. showTable fills values and colors through
 * fill, keeps rows and columns for the static getters, and chooses which header updater to post
 * depending on whether the second list exists and is visible. Both list views share one adapter
 * and therefore one model.
 */
package com.evtanix.android.weituo.component.jt;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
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
import com.evtanix.optimize.CxccAltHeaderUpdater;
import com.evtanix.optimize.CxccHandler;
import com.evtanix.optimize.CxccHeaderUpdater;
import com.evtanix.optimize.CxccListModel;
import com.evtanix.optimize.CxccNoRecordToast;

/**
 * 金通组合持仓查询(3218/21736)：一行一只组合内的股票。布局里有第二张表(header1/listview1，横屏等布局)
 * 且它正显示时，数据放进第二张表。
 */
public class JinTongCXCCPage extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	public static final int FRAME_ID = 3218;
	public static final int PAGE_ID = 21736;
	/**
	 * The what value receive() uses when passing a table reply to cxccHandler.
	 */
	private static final int MSG_TABLE = 7;

	/**
	 * These are null when the layout lacks the second header or list id, and each use checks for
	 * null.
	 */
	public DragableListViewItemExtWeiTuo header1;
	public ColumnDragableListView listview1;

	private CxccHandler cxccHandler;
	/**
	 * These hold the last table's row count, column ids and the per-column header colors built by
	 * fill.
	 */
	private int rows;
	private int[] columns;
	private int[] headerIds;

	public JinTongCXCCPage(Context context) {
		super(context);
	}

	public JinTongCXCCPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getRows(JinTongCXCCPage page) {
		return page.rows;
	}

	public static int[] getColumns(JinTongCXCCPage page) {
		return page.columns;
	}

	public static int[] getHeaderIds(JinTongCXCCPage page) {
		return page.headerIds;
	}

	public static void handleListData(JinTongCXCCPage page, QueryResponse data) {
		page.showTable(data);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// receive() uses cxccHandler, which exists only after this line, so replies must not
		// arrive before inflation finishes.
		cxccHandler = new CxccHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		listview1 = (ColumnDragableListView) findViewById(R.id.dragable_listview1);
		header1 = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header1);
		// The second list gets the same adapter, so it shows the same model, but it has no scroll
		// or touch listener.
		if (listview1 != null) {
			listview1.setAdapter(simpleListAdapter);
		}
		if (header1 != null) {
			header1.setSortable(false);
			header1.setMhandler(handler);
		}
	}

	private void showTable(QueryResponse data) {
		int count = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A negative row count or missing column ids keeps the previous table.
		if (ids == null || count < 0) {
			return;
		}
		// colors is allocated here and filled in place by fill; values is what fill returns.
		int[][] colors = new int[count][ids.length];
		String[][] values = fill(data, ids, count, colors);
		rows = count;
		columns = ids;
		CxccListModel tableModel = new CxccListModel(this);
		tableModel.columnNames = data.getColumnNames();
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = count;
		tableModel.pageRowCount = count;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// The second header updater is used only when both optional views exist and listview1 is
		// VISIBLE; in every other case, including GONE or INVISIBLE, the main header updater is
		// used.
		if (listview1 != null && header1 != null && listview1.getVisibility() == View.VISIBLE) {
			post(new CxccAltHeaderUpdater(this, tableModel, data.getColumnNames()));
		} else {
			post(new CxccHeaderUpdater(this, tableModel, data.getColumnNames()));
		}
		// Zero rows still install an empty model before the toast is posted.
		if (count == 0) {
			post(new CxccNoRecordToast(this));
		}
	}

	/** 应答表的各列文字/颜色按列顺序放进 values/colors，表头颜色全黑 */
	private String[][] fill(QueryResponse data, int[] ids, int rows, int[][] colors) {
		// Also replaces headerIds with one Color.BLACK per column, including columns skipped for
		// missing data; for 3 columns the array is three times Color.BLACK.
		String[][] values = new String[rows][ids.length];
		headerIds = new int[ids.length];
		for (int j = 0; j < ids.length; j++) {
			headerIds[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		return values;
	}

	private int getInstanceId() {
		// Registers the page on every call and returns -1 if RequestRegistry throws.
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	private void requestLogin() {
		// Dispatches RequestMessage(0, 2602) with its flag set to false; both request() and
		// receive() call this.
		RequestMessage login = new RequestMessage(0, 2602);
		login.setFlag(false);
		AppContext.dispatchEvent(login);
	}

	@Override
	public void receive(ResponseBase data) {
		// A DataRecord with any code other than 3000 is ignored.
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = MSG_TABLE;
			msg.obj = data;
			cxccHandler.sendMessage(msg);
		} else if (data instanceof DataRecord && ((DataRecord) data).getCode() == 3000) {
			requestLogin();
		}
	}

	@Override
	public void request() {
		// The login state comes from the app frame's runtime data manager, and the request carries
		// a null body.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			requestLogin();
			return;
		}
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), null);
	}

	/**
	 * Apart from onRemove, the lifecycle and container callbacks do nothing.
	 */
	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Drops the registrations made by getInstanceId.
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
