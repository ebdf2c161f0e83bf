/*
 * Lists the term-contract orders that can still be cancelled, and starts a cancel when a row is
 * tapped. request sends an empty-bodied query; receive hands table replies to RzrqJcCdHandler as
 * message 1 and stores text replies before posting a result runnable. A tap copies the row's order
 * number and market into firstCtrlValue and secondCtrlValue, exposed through static getters, and
 * posts a confirmation built from the row. The static methods take the page as an argument so
 * other classes can parse tables into it or read its private state.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissDialogListener7;
import com.evtanix.optimize.JcCdMsgRunnable;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RepurchaseConfirmRunnable;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqJcCdHandler;
import com.evtanix.optimize.RzrqJcCdHeaderRefresh;
import com.evtanix.optimize.RzrqJcCdListModel;
import com.evtanix.optimize.RzrqJcCdNoEntrustToast;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 期限合约撤单: lists today's cancellable term-contract intention orders; tapping one asks for
 * confirmation and cancels it by its order number (ctrl 36760) and market (ctrl 36761).
 */
public class RzrqJcCd extends ColumnDragableTableWeiTuo implements PageLifecycleListener, DataReceiver {

	/**
	 * Same number the term-contract menu uses to open this page.
	 */
	public static final int FRAME_ID = 3153;
	/** query of the cancellable orders; the cancel itself is page 20396 */
	public static final int PAGE_QUERY = 20395;
	/**
	 * Column ids looked up in the model for the tapped row; the order number and market supply the
	 * two values kept for the cancel, and code and name appear only in the confirmation text.
	 */
	public static final int COLUMN_ORDER_NO = 2135;
	public static final int COLUMN_MARKET = 2167;
	public static final int COLUMN_CODE = 2102;
	public static final int COLUMN_NAME = 2103;

	private RzrqJcCdHandler messageHandler;
	private int[] columnColors;
	/**
	 * Order number and market of the last tapped row; they stay until another row is tapped.
	 */
	private String firstCtrlValue;
	private String secondCtrlValue;
	/**
	 * Title and content of the last text reply, exposed through getRetCode and getRetMessage.
	 */
	private String retCode;
	private String retMessage;

	public RzrqJcCd(Context context) {
		super(context);
	}

	public RzrqJcCd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		messageHandler = new RzrqJcCdHandler(this);
	}

	@Override
	public void request() {
		// The query body is empty because the page has no filter.
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), "");
	}

	@Override
	public void receive(ResponseBase data) {
		// Table replies are not parsed on the receiving thread; they go to the handler as message
		// 1 with the reply in obj.
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = data;
			messageHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Title and content are stored before the runnable is posted, so both are set when it
			// runs.
			retCode = record.getTitle();
			retMessage = record.getContent();
			post(new JcCdMsgRunnable(this));
		}
	}

	/** A tap on an order asks whether to cancel it. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A tap before any table has arrived, or at a position outside 0..rowCount-1, does
		// nothing.
		if (model == null || position < 0 || position >= model.rowCount) {
			return;
		}
		// Saved before the dialog is posted; a later tap overwrites them, so a pending cancel
		// always refers to the last row tapped.
		firstCtrlValue = model.getValue(position, COLUMN_ORDER_NO);
		secondCtrlValue = model.getValue(position, COLUMN_MARKET);
		String code = model.getValue(position, COLUMN_CODE);
		String name = model.getValue(position, COLUMN_NAME);
		StringBuilder text = new StringBuilder();
		// Null cells print as empty text; order 12 with code 000001 and no name gives the number
		// line, "证券：000001 " and the question line.
		text.append("合同编号：").append(firstCtrlValue == null ? "" : firstCtrlValue);
		text.append("\n证券：").append(code == null ? "" : code).append(' ').append(name == null ? "" : name);
		text.append("\n确定撤销此委托吗？");
		post(new RepurchaseConfirmRunnable(this, "撤单确认", text.toString()));
	}

	public void showRetMsgDialog(Object code, Object message) {
		// A null title or message is shown as empty text.
		new AlertDialog.Builder(getContext()).setTitle(code == null ? "" : code.toString())
				.setMessage(message == null ? "" : message.toString())
				.setPositiveButton(R.string.button_ok, new DismissDialogListener7(this)).create().show();
		// the list shows what is left to cancel
		request();
	}

	public static void handleTableData(RzrqJcCd page, QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// A reply with no column ids or a negative row count leaves the current list as it is.
		if (ids == null || rows < 0) {
			return;
		}
		int[] titleColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// Same column-by-column copy as the other tables: a column missing its texts or colours
		// keeps nulls and zero colours, and each column must have at least rows entries.
		for (int j = 0; j < ids.length; j++) {
			titleColors[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		RzrqJcCdListModel listModel = new RzrqJcCdListModel(page);
		listModel.columnIds = ids;
		listModel.columnNames = response.getColumnNames();
		listModel.values = values;
		listModel.colors = colors;
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		listModel.totalCount = rows;
		// No paging: total and page size equal the rows received.
		listModel.pageRowCount = rows;
		page.columnColors = titleColors;
		page.simpleListAdapter.setModel(listModel);
		page.model = listModel;
		page.post(new RzrqJcCdHeaderRefresh(page, listModel, listModel.columnNames));
		// An empty result still replaces the old rows before the no-order toast.
		if (rows == 0) {
			page.post(new RzrqJcCdNoEntrustToast(page));
		}
	}

	public static int[] getColumnIds(RzrqJcCd page) {
		return page.columnColors;
	}

	public static String getFirstCtrlValue(RzrqJcCd page) {
		return page.firstCtrlValue;
	}

	public static String getSecondCtrlValue(RzrqJcCd page) {
		return page.secondCtrlValue;
	}

	public static int getFrameId(RzrqJcCd page) {
		return FRAME_ID;
	}

	/**
	 * Registers the page on each call and returns -1 if registration fails; request sends even
	 * then.
	 */
	public static int getInstanceId(RzrqJcCd page) {
		try {
			return RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public static String getRetCode(RzrqJcCd page) {
		return page.retCode;
	}

	public static String getRetMessage(RzrqJcCd page) {
		return page.retMessage;
	}

	@Override
	public void onForeground() {
		// The list is re-queried every time the page returns to the foreground.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Stops replies from reaching a page that has been removed.
		RequestRegistry.unregister(this);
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
}
