/*
 * A cancellation page for money-fund orders, built on ColumnDragableTableWeiTuo. request() asks
 * for the list, and table responses go through chedanHandler as MSG_TABLE and come back through
 * handleQueryResponse to showTable. A row click sends that row's index. receive() sorts server
 * records by code: 3000 fires the same navigation event used when the user is not logged in, 3016
 * posts a ChedanConfirmDialogTask with the record's title and content, and any other code posts a
 * ChedanRetMsgTask. Every send gets its id from getInstanceId, and onRemove unregisters the page.
 */
package com.evtanix.android.weituo.component.hbjj;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ChedanConfirmDialogTask;
import com.evtanix.optimize.ChedanConfirmListener;
import com.evtanix.optimize.ChedanHandler;
import com.evtanix.optimize.ChedanHeaderModel;
import com.evtanix.optimize.ChedanHeaderUpdateTask;
import com.evtanix.optimize.ChedanRetMsgTask;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.NoCancelInfoToast;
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
 * 货币基金撤单：列出可撤的货币基金委托(2679/20408)；点一行请求撤这笔委托(2679/20409，index=行号)，服务器回
 * 确认信息，确认后发撤单(2679/20410)，结果以消息框显示，关闭后重新查询。
 */
public class HbjjWtChedan extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	public static final int FRAME_ID = 2679;
	public static final int PAGE_LIST = 20408;
	public static final int PAGE_ITEM = 20409;
	public static final int PAGE_CANCEL = 20410;

	/**
	 * What codes used on chedanHandler: 1 carries a QueryResponse, and 3 carries nothing and is
	 * queued when the user is not logged in.
	 */
	private static final int MSG_TABLE = 1;
	private static final int MSG_LOGIN_FIRST = 3;

	private ChedanHandler chedanHandler;
	private int[] columnIds;
	private String[] columnNames;
	/**
	 * Written by showTable on each accepted response and read through the static getters. It is
	 * null before the first table.
	 */
	private int[] headerColors;

	public HbjjWtChedan(Context context) {
		super(context);
	}

	public HbjjWtChedan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String[] getColumnNames(HbjjWtChedan page) {
		return page.columnNames;
	}

	public static int[] getColumnIds(HbjjWtChedan page) {
		return page.columnIds;
	}

	public static int[] getHeaderColors(HbjjWtChedan page) {
		return page.headerColors;
	}

	public static void handleQueryResponse(HbjjWtChedan page, QueryResponse data) {
		page.showTable(data);
	}

	/** 确认框的确定：撤单 */
	public static void sendChedanRequest(HbjjWtChedan page) {
		// Unlike the row request, this body carries no index, only reqtype and keydown=ok. It uses
		// a freshly fetched instance id.
		AppContext.sendRequest(FRAME_ID, PAGE_CANCEL, page.getInstanceId(), "reqtype=196608\r\nkeydown=ok\r\n");
	}

	/** 结果框的确定：重新查询可撤委托 */
	public static void handleConfirm(HbjjWtChedan page) {
		page.request();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		chedanHandler = new ChedanHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
	}

	/** 点一行：请求撤这笔委托 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Ignores clicks before any table has arrived and positions outside the model's rows, so
		// the index sent always names a row the model holds.
		if (model == null || position < 0 || position >= model.rowCount) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("reqtype=196608\r\n");
		sb.append("ctrlcount=1\r\n");
		// The list position is sent unchanged as the index. Header sorting is switched off in
		// onFinishInflate.
		sb.append("index=").append(position).append("\r\n");
		AppContext.sendRequest(FRAME_ID, PAGE_ITEM, getInstanceId(), sb.toString());
	}

	public void showRetMsgDialog(String content) {
		// The title is the revise_notice string and the body is the given text. The OK button uses
		// a ChedanConfirmListener bound to this page.
		new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.revise_notice)).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.button_ok), new ChedanConfirmListener(this))
				.create().show();
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// Missing column ids, or a negative row count, leave the previous model and column fields
		// untouched.
		if (ids == null || rows < 0) {
			return;
		}
		columnIds = ids;
		columnNames = data.getColumnNames();
		headerColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// Column j copies the text and colour arrays for ids[j] row by row, and each must have at
		// least rows entries. A column lacking either array keeps null text and colour 0.
		for (int j = 0; j < ids.length; j++) {
			headerColors[j] = Color.BLACK;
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
		ChedanHeaderModel tableModel = new ChedanHeaderModel(this);
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		// Total and page row counts both equal rows, so the whole list is one page.
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new ChedanHeaderUpdateTask(this, tableModel, columnNames));
		if (rows == 0) {
			// An empty list gets the no-cancellable-order toast, posted after the header task.
			post(new NoCancelInfoToast(this));
		}
	}

	private int getInstanceId() {
		int id = -1;
		try {
			// Each call registers the page again and uses whatever id comes back. If registration
			// throws, the trace is printed and -1 is returned and sent.
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = MSG_TABLE;
			msg.obj = data;
			chedanHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 fires the same navigation event that request() fires when the user is not
			// logged in.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				// Both dialogs are built in posted tasks, through the view's message queue.
				post(new ChedanConfirmDialogTask(this, record.getTitle(), record.getContent()));
			} else {
				post(new ChedanRetMsgTask(this, record));
			}
		}
	}

	@Override
	public void request() {
		// When not logged in, this queues MSG_LOGIN_FIRST, dispatches the navigation event and
		// sends no list request.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			chedanHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The list request carries a null body.
		AppContext.sendRequest(FRAME_ID, PAGE_LIST, getInstanceId(), null);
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
