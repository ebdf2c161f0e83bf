/*
 * Drives a two-step early-return flow over one list. request loads the contracts under page 20708.
 * A tap sends the chosen row's contract under 20709, and the detail reply arrives as an
 * AppointDataResult, which handleAppointData turns into a confirmation. receive queues every reply
 * on messageHandler with a code for its kind. A text reply is shown in a dialog and the list is
 * then loaded again.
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
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.ReturnApplyConfirmTask;
import com.evtanix.optimize.ReturnApplyDismissListener;
import com.evtanix.optimize.ReturnApplyHandler;
import com.evtanix.optimize.ReturnApplyHeaderUpdater;
import com.evtanix.optimize.ReturnApplyNoSecurityTask;
import com.evtanix.optimize.ReturnApplyRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 转融通提前归还申请: lists the open refinancing borrowings; tapping one sends its contract number
 * (20709), the server answers the contract's details, the user confirms and 20710 applies.
 */
public class RzrqZrtYyjrReturnApply extends ColumnDragableTableWeiTuo implements PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 3123;
	public static final int PAGE_QUERY = 20708;
	public static final int PAGE_SELECT = 20709;
	/** 合约编号 */
	public static final int COLUMN_CONTRACT = 2135;
	public static final int CTRL_CONTRACT = 36760;
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_AMOUNT = 36761;

	private ReturnApplyHandler messageHandler;
	private int[] columnColors;

	public RzrqZrtYyjrReturnApply(Context context) {
		super(context);
	}

	public RzrqZrtYyjrReturnApply(Context context, AttributeSet attrs) {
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
		messageHandler = new ReturnApplyHandler(this, null);
	}

	@Override
	public void request() {
		// The list query needs no controls, so the request body is empty.
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof QueryResponse) {
			// A table with rows gets what 2 and an empty table gets 5, so an empty reply takes a
			// separate path. Text records get 3, contract details get 4, and other types are
			// dropped.
			msg.what = ((QueryResponse) data).getRowCount() > 0 ? 2 : 5;
		} else if (data instanceof DataRecord) {
			msg.what = 3;
		} else if (data instanceof AppointDataResult) {
			msg.what = 4;
		} else {
			return;
		}
		messageHandler.sendMessage(msg);
	}

	/** A tap on a contract asks the server for its details before the apply is confirmed. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are ignored until a list model exists and for positions outside its rows.
		// handleNoData clears the model, so taps on an emptied list do nothing.
		if (model == null || position < 0 || position >= model.rowCount) {
			return;
		}
		// Reads column 2135 of the tapped row. A null contract is sent as an empty value.
		String contract = model.getValue(position, COLUMN_CONTRACT);
		AppContext.sendRequest(FRAME_ID, PAGE_SELECT, getInstanceId(),
				"ctrlcount=1\nctrlid_0=" + CTRL_CONTRACT + "\nctrlvalue_0=" + (contract == null ? "" : contract));
	}

	public void showMsgDialog(int type, String message) {
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new ReturnApplyDismissListener(this)).create().show();
	}

	public static void handleQueryResponse(RzrqZrtYyjrReturnApply page, QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// A reply without column ids or with a negative row count changes nothing.
		if (ids == null || rows < 0) {
			return;
		}
		int[] titleColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			titleColors[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			// A column lacking texts or colours keeps null cells and colour 0. Each of the other
			// columns is copied for rows entries.
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		ReturnApplyRequest listModel = new ReturnApplyRequest(page);
		listModel.columnIds = ids;
		listModel.columnNames = response.getColumnNames();
		listModel.values = values;
		listModel.colors = colors;
		// Row and column counts are stored on the model itself. totalCount and pageRowCount equal
		// rows, so the whole reply forms one page.
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		page.columnColors = titleColors;
		page.simpleListAdapter.setModel(listModel);
		page.model = listModel;
		// The header refresh is posted so it runs on the UI thread after the new model is in
		// place.
		page.post(new ReturnApplyHeaderUpdater(page, listModel, listModel.columnNames));
	}

	/** No open borrowing: the list is emptied and the user told so. */
	public static void handleNoData(RzrqZrtYyjrReturnApply page) {
		page.simpleListAdapter.clearData();
		// Clearing model makes onItemClick ignore taps until the next non-empty table arrives.
		page.model = null;
		page.post(new ReturnApplyNoSecurityTask(page));
	}

	/** The result of an apply (or a refusal): shown, then the list is asked again. */
	public static void handleStockData(RzrqZrtYyjrReturnApply page, DataRecord record) {
		page.showMsgDialog(record.getCode(), record.getContent());
		// The list is requested again right after the dialog is built, whatever the result, so an
		// applied return drops out of the list.
		page.request();
	}

	/** The details of the chosen contract: the user confirms the early return. */
	public static void handleAppointData(RzrqZrtYyjrReturnApply page, AppointDataResult result) {
		StringBuilder text = new StringBuilder();
		// Each line reads one control from the reply, and nonNull turns a missing value into an
		// empty string. For example, a missing name leaves the code followed by a single space.
		text.append("合约编号：").append(nonNull(result.getValue(CTRL_CONTRACT)));
		text.append("\n证券：").append(nonNull(result.getValue(CTRL_CODE))).append(' ')
				.append(nonNull(result.getValue(CTRL_NAME)));
		text.append("\n归还数量：").append(nonNull(result.getValue(CTRL_AMOUNT)));
		text.append("\n确定提前归还吗？");
		// The confirmation is posted to the UI thread with the title 提前归还申请 and the text built
		// above.
		page.post(new ReturnApplyConfirmTask(page, "提前归还申请", text.toString()));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	public static int[] getColumnIds(RzrqZrtYyjrReturnApply page) {
		return page.columnColors;
	}

	/**
	 * Registers the page with RequestRegistry on every call and returns the id, or -1 after
	 * printing the stack trace when RequestException is thrown.
	 */
	public int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Every return to the foreground reloads the contract list.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the registration that getInstanceId makes.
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
