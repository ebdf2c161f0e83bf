/*
 * Lists orders and lets the user withdraw one. request() registers the page with RequestRegistry
 * and sends a plain query for frame 2986 / page 2010. receive() passes table replies to
 * pageHandler as message 5; a text reply is toasted and the list reloads. handleTableData
 * transposes the reply into a new RePurChaseCeDanListModel used by both the adapter and model.
 * Tapping a row in range posts RePurChaseCeDanDialog with a five-field summary and this page as
 * callback. Confirming makes notifyDialogClick send a request built from three of that row's
 * values.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.RePurChaseCeDanDialog;
import com.evtanix.optimize.RePurChaseCeDanHandler;
import com.evtanix.optimize.RePurChaseCeDanHeaderUpdate;
import com.evtanix.optimize.RePurChaseCeDanListModel;
import com.evtanix.optimize.RePurChaseCeDanNoRecordToast;
import com.evtanix.optimize.RePurchaseCallback;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 北京报价回购：撤单。列出当日未成交的回购委托，点一行确认后撤销该委托。
 */
public class RePurChaseCeDanPage extends ColumnDragableTableWeiTuo implements PageLifecycleListener, DataReceiver, RePurchaseCallback {

	public static final int FRAMEID = 2986;

	public static final int PAGEID = 2010;

	/** Column ids of the last reply, in the order of its columns. */
	private int[] tableIds;

	/** Header sort state per column (-1: not sorted). */
	private int[] sortStates;

	/**
	 * Set in onFinishInflate; every table reply passes through it.
	 */
	private RePurChaseCeDanHandler pageHandler;

	/**
	 * Static bridges for a class holding this page. getTableIds gives the column ids, while
	 * getTableData and getColumnIds both give sortStates. No copies are made.
	 */
	public static void handleTableData(RePurChaseCeDanPage page, QueryResponse data) {
		page.handleTableData(data);
	}

	public static int[] getTableIds(RePurChaseCeDanPage page) {
		return page.tableIds;
	}

	public static int[] getTableData(RePurChaseCeDanPage page) {
		return page.sortStates;
	}

	public static int[] getColumnIds(RePurChaseCeDanPage page) {
		return page.sortStates;
	}

	public RePurChaseCeDanPage(Context context) {
		super(context);
	}

	public RePurChaseCeDanPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		// Created before the list view is wired, so table replies have a handler as soon as
		// inflation ends.
		pageHandler = new RePurChaseCeDanHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Sorting by header is off; sortStates is reset per reply anyway.
		header.setSortable(false);
		header.setMhandler(handler);
		// Runs the base class's inflation only after listview, header and simpleListAdapter are
		// set.
		super.onFinishInflate();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the registrations from getInstanceId, made for both list queries and confirmed
		// actions.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	/** Loads the whole list in one reply. */
	@Override
	public void request() {
		AppContext.sendRequest(FRAMEID, PAGEID, getInstanceId(), null);
	}

	/**
	 * Registers the page on every call, from request() and from notifyDialogClick. A
	 * RequestException is printed and -1 is sent as the id.
	 */
	private int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/**
	 * Lists arrive as message 5 on pageHandler; a text reply (the answer to a confirmed
	 * action) is shown as a toast and the list is loaded again.
	 */
	@Override
	public void receive(ResponseBase dataPacket) {
		// Other ResponseBase types fall through both branches and are ignored.
		if (dataPacket instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = dataPacket;
			pageHandler.sendMessage(msg);
		} else if (dataPacket instanceof DataRecord) {
			CustomToast.makeText(getContext(), ((DataRecord) dataPacket).getContent(), 2000, 0).show();
			request();
		}
	}

	/** Reads the reply into a new RePurChaseCeDanListModel (texts/colors by row and column) and installs it. */
	private void handleTableData(QueryResponse data) {
		int rowCount = data.getRowCount();
		int columnCount = data.getColumnCount();
		String[] names = data.getColumnNames();
		int[] ids = data.getColumnIds();
		// Ignores a reply with null ids or a negative row count, so the old model stays and taps
		// keep acting on its rows.
		if (ids == null || rowCount < 0) {
			return;
		}
		tableIds = ids;
		// Reset to one -1 per column id on every reply.
		sortStates = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			sortStates[i] = -1;
		}
		String[][] texts = new String[rowCount][ids.length];
		int[][] colors = new int[rowCount][ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Column-wise reply data becomes row-major grids. Example: ids {2102, 2130} and
			// rowCount 3 give 3×2 arrays, where texts[2][1] = getColumnData(2130)[2].
			String[] columnTexts = data.getColumnData(ids[i]);
			int[] columnColors = data.getColumnColors(ids[i]);
			// If a column lacks texts or colors, every row keeps null text and 0 color there.
			if (columnTexts == null || columnColors == null) {
				continue;
			}
			for (int j = 0; j < rowCount; j++) {
				texts[j][i] = columnTexts[j];
				colors[j][i] = columnColors[j];
			}
		}
		RePurChaseCeDanListModel listModel = new RePurChaseCeDanListModel(this);
		listModel.columnIds = ids;
		listModel.rowCount = rowCount;
		listModel.columnCount = columnCount;
		listModel.values = texts;
		listModel.colors = colors;
		listModel.columnNames = names;
		// The list is not paged: rows start at 0 and the total equals the received count.
		listModel.totalCount = rowCount;
		listModel.startRow = 0;
		// The tap, summary and confirm methods read rows from this same object.
		simpleListAdapter.setModel(listModel);
		model = listModel;
		handler.post(new RePurChaseCeDanHeaderUpdate(this, listModel, names));
		if (rowCount == 0 || columnCount == 0) {
			// Posted only when there are no rows or columns, after the empty model has replaced
			// the old one.
			post(new RePurChaseCeDanNoRecordToast(this));
		}
	}

	/** A tap on a received row asks for confirmation of the page's action on that contract. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// startRow is always 0 here, so only positions 0 to rowCount-1 open the dialog. With 5
		// rows, position 5 is ignored.
		if (model != null && position >= model.startRow && position < model.startRow + model.rowCount) {
			// The dialog receives this page as its RePurchaseCallback and the tapped position,
			// which notifyDialogClick gets back.
			post(new RePurChaseCeDanDialog(this, "撤单确认", buildDetailText(position), "您是否确认撤销该委托?", position));
		}
	}

	/**
	 * Builds the dialog text from columns 2102, 2103, 2141, 2634 and 2130 of the row, via
	 * model.getValue.
	 */
	private String buildDetailText(int position) {
		return new StringBuilder().append("1.产品代码:  ").append(model.getValue(position, 2102))
				.append("\n2.产品名称:  ").append(model.getValue(position, 2103))
				.append("\n3.委托日期:  ").append(model.getValue(position, 2141))
				.append("\n4.委托金额:  ").append(model.getValue(position, 2634))
				.append("\n5.委托编号:  ").append(model.getValue(position, 2130)).toString();
	}

	/** Sends the action for the row at position once the user confirmed it. */
	@Override
	public void notifyDialogClick(boolean isOk, int position) {
		// A declined dialog sends nothing. After reqctrl=5113, ctrlcount=3 matches the three
		// id/value pairs, filled from columns 2102, 2141 and 2130 of the chosen row.
		if (isOk && model != null) {
			// The row is read from model when the user confirms, not when the dialog was opened.
			AppContext.sendRequest(FRAMEID, PAGEID, getInstanceId(), "\r\nreqctrl=5113"
					+ "\r\nctrlcount=3"
					+ "\r\nctrlid_0=2102\r\nctrlvalue_0=" + model.getValue(position, 2102)
					+ "\r\nctrlid_1=36672\r\nctrlvalue_1=" + model.getValue(position, 2141)
					+ "\r\nctrlid_2=36673\r\nctrlvalue_2=" + model.getValue(position, 2130));
		}
	}

	@Override
	public void notifySelectStock(int index) {
	}

	@Override
	public void requestHelp(ResponseBase response) {
	}
}
