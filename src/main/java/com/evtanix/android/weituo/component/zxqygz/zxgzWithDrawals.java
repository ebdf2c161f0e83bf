/*
 * Lists the share-transfer orders that can still be cancelled and cancels one on request. request
 * checks login and asks for the list, receive queues table replies to withdrawalsHandler as
 * MSG_TABLE, and showTable, reached through handleDataPacket, fills the model. Tapping a row posts
 * a confirm dialog that carries the row position, and notifyDialogClick sends the cancel with that
 * position. Any other server record is toasted and the list is queried again, so every message is
 * followed by a fresh list.
 */
package com.evtanix.android.weituo.component.zxqygz;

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
import com.evtanix.optimize.NoRecordToastTask2;
import com.evtanix.optimize.RepurchaseConfirmDialogTask2;
import com.evtanix.optimize.UpdateWithdrawalsHeaderTask;
import com.evtanix.optimize.WithdrawalsListModel;
import com.evtanix.optimize.WithdrawalsMessageHandler;
import android.widget.AdapterView;

/**
 * 中小企业股份转让撤单：列出可撤的委托(3306/21803)；点一行先在本机弹确认框(证券、方向、价格、数量)，
 * 确定后按行号请求撤单(3306/21804，index=行号)，服务器的结果以提示显示，再重新查询。
 */
public class zxgzWithDrawals extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	/**
	 * PAGE_LIST is queried for the list and PAGE_CANCEL receives the cancel; both use FRAME_ID.
	 */
	public static final int FRAME_ID = 3306;
	public static final int PAGE_LIST = 21803;
	public static final int PAGE_CANCEL = 21804;
	/**
	 * The what code of a table reply sent to withdrawalsHandler.
	 */
	private static final int MSG_TABLE = 5;

	private WithdrawalsMessageHandler withdrawalsHandler;
	/**
	 * Same bookkeeping as the list page: the total count with its fallback, the returned rows, and
	 * one flag per column.
	 */
	private int totalRows;
	private int rowCount;
	private int[] rowFlags;

	public zxgzWithDrawals(Context context) {
		super(context);
	}

	public zxgzWithDrawals(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getTotalRows(zxgzWithDrawals page) {
		return page.totalRows;
	}

	public static int getRowCount(zxgzWithDrawals page) {
		return page.rowCount;
	}

	public static int[] getRowFlags(zxgzWithDrawals page) {
		return page.rowFlags;
	}

	public static void handleDataPacket(zxgzWithDrawals page, QueryResponse data) {
		page.showTable(data);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		withdrawalsHandler = new WithdrawalsMessageHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		// Rows are clickable here; onItemClick starts the cancel flow.
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
	}

	/** 点一行：确认框列出这笔委托的各列 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps before any table arrives, or outside the model's rows, are ignored.
		if (model == null || position < 0 || position >= model.rowCount) {
			return;
		}
		StringBuilder text = new StringBuilder();
		// Builds one name：value line per column, showing null values as empty. Without column
		// names the text stays empty.
		for (int j = 0; model.columnNames != null && j < model.columnNames.length; j++) {
			String value = model.values[position][j];
			text.append(model.columnNames[j]).append("：").append(value == null ? "" : value).append("\n");
		}
		// position travels through the dialog task so the answer can be tied to the tapped row.
		post(new RepurchaseConfirmDialogTask2(this, "撤单确认", text.toString(), "确定撤销这笔委托吗？", position));
	}

	/** 确认框的按钮：确定时按行号请求撤单 */
	public void notifyDialogClick(boolean ok, int position) {
		// ok false sends nothing.
		if (!ok) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// The body lines are the request type, keydown=ok, one control, and index set to the
		// tapped row position.
		sb.append("reqtype=196608\r\n");
		sb.append("keydown=ok\r\n");
		sb.append("ctrlcount=1\r\n");
		sb.append("index=").append(position).append("\r\n");
		AppContext.sendRequest(FRAME_ID, PAGE_CANCEL, getInstanceId(), sb.toString());
	}

	private void showTable(QueryResponse data) {
		int count = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A negative count or no columns leaves the current table in place. Otherwise a total of 0
		// or less falls back to the returned count: 8 rows with total 0 gives totalRows 8.
		if (ids == null || count < 0) {
			return;
		}
		int[][] colors = new int[count][ids.length];
		String[][] values = fill(data, ids, count, colors);
		rowCount = count;
		totalRows = data.getTotalCount() > 0 ? data.getTotalCount() : count;
		WithdrawalsListModel tableModel = new WithdrawalsListModel(this);
		tableModel.columnIds = ids;
		tableModel.columnNames = data.getColumnNames();
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.columnCount = ids.length;
		tableModel.pageRowCount = count;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new UpdateWithdrawalsHeaderTask(this, tableModel, data.getColumnNames()));
		// An empty list posts a no-record toast task rather than a message on the page.
		if (count == 0) {
			post(new NoRecordToastTask2(this));
		}
	}

	/** 应答表的各列文字/颜色按列顺序放进 values/colors，表头颜色全黑 */
	private String[][] fill(QueryResponse data, int[] ids, int rows, int[][] colors) {
		String[][] values = new String[rows][ids.length];
		// One Color.BLACK per column. A column missing its texts or colors keeps null text and
		// color 0, and any present column array must hold at least rows entries.
		rowFlags = new int[ids.length];
		for (int j = 0; j < ids.length; j++) {
			rowFlags[j] = Color.BLACK;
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
		// Registers afresh for each request, returning -1 if registration throws.
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	private void requestLogin() {
		// Login request, type 0 and page 2602, sent when logged out or on code 3000.
		RequestMessage login = new RequestMessage(0, 2602);
		login.setFlag(false);
		AppContext.dispatchEvent(login);
	}


	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = MSG_TABLE;
			msg.obj = data;
			withdrawalsHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			final DataRecord record = (DataRecord) data;
			// Code 3000 asks for login and stops there, with no toast and no re-query.
			if (record.getCode() == 3000) {
				requestLogin();
				return;
			}
			// The toast and the re-query are posted together so both run on the view's thread.
			// request re-lists the orders after every message, including a cancel result.
			post(new Runnable() {
				@Override
				public void run() {
					android.widget.Toast.makeText(getContext(), record.getContent(), android.widget.Toast.LENGTH_LONG).show();
					request();
				}
			});
		}
	}

	@Override
	public void request() {
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			// When logged out, only the login request is sent, with no message to the handler.
			requestLogin();
			return;
		}
		// The list query takes no body.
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
		// Undoes the registrations made by getInstanceId.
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
