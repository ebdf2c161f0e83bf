/*
 * Lists rows from frame 3216, page 21734 in a table and lets the user pick one by tapping it.
 * request() asks for the list. receive() routes table replies to messageHandler as MSG_TABLE and
 * handles DataRecord replies itself, posting a confirm dialog for code 3016 and a message dialog
 * for the others. Tapping a row sends its position on the same frame and page and remembers the
 * instance id used, so getConfirmInstanceId can return that id later. The static
 * handleQueryResponse rebuilds the table and also posts a toast task when the list is empty.
 */
package com.evtanix.android.weituo.component.jt;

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
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.JinTongPageRequest;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageMessageHandler2;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowNoSplitInfoToastTask;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.UpdateJinTongHeaderTask;
import com.evtanix.optimize.ZhcsChoiceListener;
import com.evtanix.optimize.ZhcsConfirmDialogRunnable;
import com.evtanix.optimize.ZhcsRetMsgRunnable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 金通组合拆散(3216)：列出可拆散的组合(3216/21734)；点一行选中它(index=行号)，服务器回确认信息(3016)，
 * 确认后发 3216/21735 拆散，结果以消息框显示，确定后重新查询。
 */
public class JinTongZHCSPage extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	/**
	 * FRAME_ID with PAGE_LIST is used for both the list query and the row-selection request.
	 */
	public static final int FRAME_ID = 3216;
	public static final int PAGE_LIST = 21734;
	public static final int PAGE_SPLIT = 21735;

	/**
	 * The what codes for messageHandler. request() sends MSG_LOGIN_FIRST when the user is not
	 * logged in.
	 */
	private static final int MSG_TABLE = 1;
	private static final int MSG_LOGIN_FIRST = 3;

	private PageMessageHandler2 messageHandler;
	/**
	 * Row-major cell text of the last accepted table, with tableIds holding its column ids. Only
	 * handleQueryResponse sets them.
	 */
	private String[][] tableData;
	private int[] tableIds;
	private int[] headerIds;
	/** 选中一行时所用的实例id，确认拆散时用同一个 */
	private int confirmInstanceId = -1;
	private String retMsgTitle;
	private String retMsgContent;

	public JinTongZHCSPage(Context context) {
		super(context);
	}

	public JinTongZHCSPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers on every call and returns the id, or -1 after printing the stack trace when
	 * RequestRegistry throws.
	 */
	public static int getInstanceId(JinTongZHCSPage page) {
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns the id saved by the last row tap. While it is still -1, before any tap, it falls
	 * back to a fresh registration.
	 */
	public static int getConfirmInstanceId(JinTongZHCSPage page) {
		return page.confirmInstanceId < 0 ? getInstanceId(page) : page.confirmInstanceId;
	}

	public static String[][] getTableData(JinTongZHCSPage page) {
		return page.tableData;
	}

	public static int[] getTableIds(JinTongZHCSPage page) {
		return page.tableIds;
	}

	public static int[] getHeaderIds(JinTongZHCSPage page) {
		return page.headerIds;
	}

	public static String getRetMsgTitle(JinTongZHCSPage page) {
		return page.retMsgTitle;
	}

	public static String getRetMsgContent(JinTongZHCSPage page) {
		return page.retMsgContent;
	}

	/**
	 * Null column ids or a negative row count return early and keep the old model. A column
	 * lacking text or colors stays null and 0 in every row. Other columns are read at indexes 0 to
	 * rows-1, so they must hold at least rows entries.
	 */
	public static void handleQueryResponse(JinTongZHCSPage page, QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		if (ids == null || rows < 0) {
			return;
		}
		page.headerIds = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			page.headerIds[j] = Color.BLACK;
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
		page.tableData = values;
		page.tableIds = ids;
		// Cell text is kept in tableData, not on the model. The model gets names, colors and
		// counts, and the whole result is treated as one page.
		JinTongPageRequest tableModel = new JinTongPageRequest(page);
		tableModel.columnNames = data.getColumnNames();
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		page.simpleListAdapter.setModel(tableModel);
		page.model = tableModel;
		page.post(new UpdateJinTongHeaderTask(page, tableModel, data.getColumnNames()));
		// An empty result still installs the empty model and posts the header update, then also
		// posts the toast task.
		if (rows == 0) {
			page.post(new ShowNoSplitInfoToastTask(page));
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		messageHandler = new PageMessageHandler2(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		// Row clicks are wired here so that onItemClick can send the selection.
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
	}

	/** 点一行：选中这个组合，服务器回确认信息 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Ignores taps before any table arrives and taps outside the model's row count.
		if (model == null || position < 0 || position >= model.rowCount) {
			return;
		}
		// The id is saved before sending, so getConfirmInstanceId later returns this same
		// registration. Tapping the third row sends reqtype=196608, ctrlcount=1, index=2,
		// separated by \r\n.
		confirmInstanceId = getInstanceId(this);
		AppContext.sendRequest(FRAME_ID, PAGE_LIST, confirmInstanceId, "reqtype=196608\r\nctrlcount=1\r\nindex=" + position + "\r\n");
	}

	/** 结果信息；确定后重新查询 */
	public void showRetMsgDialog(String title, String content) {
		// The OK button carries a ZhcsChoiceListener built with this page and 1. Nothing else is
		// queued when the dialog is shown.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.button_ok), new ZhcsChoiceListener(this, 1))
				.create().show();
	}

	@Override
	public void receive(ResponseBase data) {
		// Only QueryResponse passes through messageHandler. DataRecord codes are handled inline:
		// 3000 dispatches RequestMessage(0, 2602) with flag false, 3016 posts a confirm dialog,
		// and any other code stores the title and content before posting the message runnable.
		// Other response types are dropped.
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = MSG_TABLE;
			msg.obj = data;
			messageHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				post(new ZhcsConfirmDialogRunnable(this, record.getTitle(), record.getContent()));
			} else {
				retMsgTitle = record.getTitle();
				retMsgContent = record.getContent();
				post(new ZhcsRetMsgRunnable(this));
			}
		}
	}

	@Override
	public void request() {
		// When not logged in, this sends MSG_LOGIN_FIRST, dispatches the RequestMessage and skips
		// the list query.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			messageHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		AppContext.sendRequest(FRAME_ID, PAGE_LIST, getInstanceId(this), null);
	}

	/**
	 * The lifecycle and container callbacks below do nothing here.
	 */
	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	/**
	 * Undoes the RequestRegistry registration made through getInstanceId.
	 */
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

	/**
	 * No bottom bar, a default title layout, and menu items are never consumed.
	 */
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
