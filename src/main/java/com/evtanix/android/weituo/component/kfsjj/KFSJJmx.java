/*
 * Shows a read-only table of fund orders and settlement details. When the user is logged in,
 * request() sends an empty query. receive() posts table replies and record replies to
 * KFSJJmxHandler. handleQueryResult and handleStockData are static, take the page as a parameter,
 * and work on the list, header and adapter fields inherited from ColumnDragableTableWeiTuo. A code
 * 3000 record is answered with the login event and never reaches the handler.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogDismissListener3;
import com.evtanix.optimize.KFSJJmxHandler;
import com.evtanix.optimize.KFSJJmxSetupTask;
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
 * 开放式基金明细查询(2604/2032)：基金委托和交收明细的表格；服务器的信息以提示框显示。
 */
public class KFSJJmx extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 2032;
	/**
	 * Both messages carry the response object in msg.obj.
	 */
	private static final int MSG_QUERY = 7;
	private static final int MSG_TEXT = 8;

	private KFSJJmxHandler mxHandler;
	/**
	 * Filled by handleQueryResult. rows is indexed [row][column] in the order of the response's
	 * column ids.
	 */
	private String[] titles;
	private String[][] rows;
	private int[] headerColors;

	public KFSJJmx(Context context) {
		super(context);
	}

	public KFSJJmx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String[] getTitles(KFSJJmx page) {
		return page.titles;
	}

	public static String[][] getRows(KFSJJmx page) {
		return page.rows;
	}

	public static void handleQueryResult(KFSJJmx page, QueryResponse data) {
		int count = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A response with no column ids, or a negative row count, leaves the table as it was.
		if (ids == null || count < 0) {
			return;
		}
		page.titles = data.getColumnNames();
		page.headerColors = new int[ids.length];
		page.rows = new String[count][ids.length];
		int[][] colors = new int[count][ids.length];
		for (int j = 0; j < ids.length; j++) {
			// Every header cell is black. A column whose text or colour array is null is skipped,
			// so its cells stay null with colour 0.
			page.headerColors[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < count; i++) {
				page.rows[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		// All the row counts are set to the full count, so the model holds every row as one page.
		// With 2 rows and 3 ids, rows and colors are both 2 by 3.
		KFSJJmxSetupTask tableModel = new KFSJJmxSetupTask(page);
		tableModel.columnIds = ids;
		tableModel.colors = colors;
		tableModel.rowCount = count;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = count;
		tableModel.pageRowCount = count;
		// The adapter and header get the new model before notifyDataSetChanged, so the list
		// redraws from the new data.
		page.simpleListAdapter.setModel(tableModel);
		page.model = tableModel;
		page.header.setModel(tableModel);
		page.header.setValues(page.titles, page.headerColors);
		page.listview.setListHeader(page.header);
		page.simpleListAdapter.notifyDataSetChanged();
	}

	/** 服务器信息：提示框，确定关闭 */
	public static void handleStockData(KFSJJmx page, DataRecord record) {
		Dialog dialog = new Dialog(page.getContext(), R.style.WeituoConfirmDialog);
		dialog.setContentView(R.layout.component_repurchase_confirm);
		((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(record.getTitle());
		((TextView) dialog.findViewById(R.id.weituo_confirm_text)).setText(record.getContent());
		// With the cancel button hidden, OK is the only way out, and it goes through
		// DialogDismissListener3.
		dialog.findViewById(R.id.dialog_button_cancle).setVisibility(android.view.View.GONE);
		((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(new DialogDismissListener3(page, dialog));
		dialog.show();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mxHandler = new KFSJJmxHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		// The header is given the inherited handler, not mxHandler.
		header.setMhandler(handler);
	}

	private int getInstanceId() {
		int id = -1;
		try {
			// Registers on every call. A failed registration yields -1, which request() passes on
			// as the instance id.
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			msg.what = MSG_QUERY;
		} else if (data instanceof DataRecord) {
			// Code 3000 sends the login event, and nothing is shown in the table's place.
			if (((DataRecord) data).getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
				return;
			}
			msg.what = MSG_TEXT;
		} else {
			return;
		}
		msg.obj = data;
		mxHandler.sendMessage(msg);
	}

	@Override
	public void request() {
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The payload is null, not an empty string as in the conversion page.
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
		// Unregisters the page so no more replies are routed to it.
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
