/*
 * Shows a date-bounded list of share-transfer orders or trades as a column-draggable table.
 * onFinishInflate wires the views and sets both dates to today. Tapping a date opens a picker
 * whose listener objects are built with this page, and the query button calls request, which
 * checks login and date order before sending both yyyyMMdd dates. Replies arrive in receive:
 * tables go to listHandler as MSG_TABLE, and showTable (reached through handleDataPacket) builds
 * the model and posts the header and empty-list tasks. The static accessors let outside code read
 * and write the private date, notice and row fields by passing the page.
 */
package com.evtanix.android.weituo.component.zxqygz;

import android.app.DatePickerDialog;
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
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.ListEndDateSetListener;
import com.evtanix.optimize.ListPageMessageHandler;
import com.evtanix.optimize.ListPageModel;
import com.evtanix.optimize.ListStartDateSetListener;
import com.evtanix.optimize.ReviseNoticeDialogTask;
import com.evtanix.optimize.ShowListMessageTask;
import com.evtanix.optimize.UpdateListHeaderTask;

import java.util.Calendar;

/**
 * 中小企业股份转让的委托/成交列表(3306，页面号由布局的列表类型定：21805 当日委托、21806 当日成交、21807
 * 历史委托、21808 历史成交)：按起止日期(ctrl 36633/36634，yyyyMMdd)查询；起始晚于结束时提示。
 */
public class zxgzListPage extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	/**
	 * Frame and page numbers passed to AppContext.sendRequest for every query.
	 */
	public static final int FRAME_ID = 3306;
	public static final int PAGE_ID = 21807;
	/**
	 * The what codes of the messages this page sends to listHandler: a table reply, and the
	 * not-logged-in case.
	 */
	private static final int MSG_TABLE = 3;
	private static final int MSG_LOGIN_FIRST = 4;

	/**
	 * Display strings are what the TextViews show. Query strings are yyyyMMdd and are what request
	 * compares and sends.
	 */
	private android.widget.TextView startDateView;
	private android.widget.TextView endDateView;
	private String startDisplayDate;
	private String endDisplayDate;
	private String startQueryDate;
	private String endQueryDate;
	/**
	 * reviseNotice is set just before a ReviseNoticeDialogTask is posted, and notice just before a
	 * ShowListMessageTask; getReviseNotice and getNotice expose them.
	 */
	private String reviseNotice;
	private String notice;

	private ListPageMessageHandler listHandler;
	/**
	 * totalRows is the server's total, or the returned row count when the server gives none, and
	 * rowCount is the rows in the last table. rowFlags has one entry per column, not per row (see
	 * fill).
	 */
	private int totalRows;
	private int rowCount;
	private int[] rowFlags;

	public zxgzListPage(Context context) {
		super(context);
	}

	public zxgzListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The page argument is ignored here and in formatQueryDate. Callers pass the 0-based Calendar
	 * month.
	 */
	public static String formatDisplayDate(zxgzListPage page, int year, int month, int day) {
		return DateUtil.formatDisplay(year, month, day);
	}

	/**
	 * Produces the yyyyMMdd form that showDatePicker parses back and request compares.
	 */
	public static String formatQueryDate(zxgzListPage page, int year, int month, int day) {
		return DateUtil.formatDate(year, month, day);
	}

	/**
	 * The date setters only change fields. The TextViews must be updated separately, through
	 * getStartDateView and getEndDateView.
	 */
	public static void setStartDisplayDate(zxgzListPage page, String date) {
		page.startDisplayDate = date;
	}

	public static String getStartDisplayDate(zxgzListPage page) {
		return page.startDisplayDate;
	}

	public static void setEndDisplayDate(zxgzListPage page, String date) {
		page.endDisplayDate = date;
	}

	public static String getEndDisplayDate(zxgzListPage page) {
		return page.endDisplayDate;
	}

	public static void setStartQueryDate(zxgzListPage page, String date) {
		page.startQueryDate = date;
	}

	public static void setEndQueryDate(zxgzListPage page, String date) {
		page.endQueryDate = date;
	}

	public static android.widget.TextView getStartDateView(zxgzListPage page) {
		return page.startDateView;
	}

	public static android.widget.TextView getEndDateView(zxgzListPage page) {
		return page.endDateView;
	}

	public static String getReviseNotice(zxgzListPage page) {
		return page.reviseNotice;
	}

	public static String getNotice(zxgzListPage page) {
		return page.notice;
	}

	public static int getTotalRows(zxgzListPage page) {
		return page.totalRows;
	}

	public static int getRowCount(zxgzListPage page) {
		return page.rowCount;
	}

	public static int[] getRowFlags(zxgzListPage page) {
		return page.rowFlags;
	}

	/**
	 * Entry point that turns a QueryResponse into the shown table; receive only queues the reply
	 * for listHandler.
	 */
	public static void handleDataPacket(zxgzListPage page, QueryResponse data) {
		page.showTable(data);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Created before any request can be sent, since both receive and request send messages to
		// it.
		listHandler = new ListPageMessageHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Header sorting is off. Header messages go to the inherited handler, not to listHandler.
		header.setSortable(false);
		header.setMhandler(handler);
		startDateView = (android.widget.TextView) findViewById(R.id.query_start_date);
		endDateView = (android.widget.TextView) findViewById(R.id.query_end_date);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		findViewById(R.id.btn_query).setOnClickListener(this);
		// Both ends start at today, so querying without picking dates covers only today.
		Calendar today = Calendar.getInstance();
		int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH), d = today.get(Calendar.DAY_OF_MONTH);
		startDisplayDate = endDisplayDate = formatDisplayDate(this, y, m, d);
		startQueryDate = endQueryDate = formatQueryDate(this, y, m, d);
		startDateView.setText(startDisplayDate);
		endDateView.setText(endDisplayDate);
	}

	@Override
	public void onClick(View view) {
		// The two date views and the query button share this listener; other ids are ignored.
		int id = view.getId();
		if (id == R.id.query_start_date) {
			showDatePicker(startQueryDate, new ListStartDateSetListener(this));
		} else if (id == R.id.query_end_date) {
			showDatePicker(endQueryDate, new ListEndDateSetListener(this));
		} else if (id == R.id.btn_query) {
			request();
		}
	}

	/** yyyyMMdd 的日期打开日期选择框 */
	private void showDatePicker(String date, DatePickerDialog.OnDateSetListener listener) {
		// yyyyMMdd holds the month 1-based and DatePickerDialog takes it 0-based, hence the -1: a
		// middle part of 03 gives the dialog 2. The string must hold at least 8 digits, or
		// substring and parseInt throw.
		new DatePickerDialog(getContext(), listener, Integer.parseInt(date.substring(0, 4)),
				Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
	}

	private void showTable(QueryResponse data) {
		int count = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A missing column list or a negative count leaves the current table in place.
		if (ids == null || count < 0) {
			return;
		}
		int[][] colors = new int[count][ids.length];
		String[][] values = fill(data, ids, count, colors);
		rowCount = count;
		// A total of 0 or less falls back to the returned count. For example, 15 rows with total 0
		// gives totalRows 15, and 15 rows with total 40 gives 40.
		totalRows = data.getTotalCount() > 0 ? data.getTotalCount() : count;
		ListPageModel tableModel = new ListPageModel(this);
		tableModel.columnIds = ids;
		tableModel.columnNames = data.getColumnNames();
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.columnCount = ids.length;
		tableModel.pageRowCount = count;
		// The adapter and the inherited model field take the new model at once. The header update
		// is posted to run later on the view's thread.
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new UpdateListHeaderTask(this, tableModel, data.getColumnNames()));
		// An empty reply still replaces the table and then shows the no-record message.
		if (count == 0) {
			notice = getResources().getString(R.string.no_record_return);
			post(new ShowListMessageTask(this));
		}
	}

	/** 应答表的各列文字/颜色按列顺序放进 values/colors，表头颜色全黑 */
	private String[][] fill(QueryResponse data, int[] ids, int rows, int[][] colors) {
		String[][] values = new String[rows][ids.length];
		// Rebuilt on each reply, with one Color.BLACK per column.
		rowFlags = new int[ids.length];
		for (int j = 0; j < ids.length; j++) {
			rowFlags[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column missing either its texts or its colors keeps null text and color 0 in every
			// row. Any column array that is present must hold at least rows entries.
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
		// Registers the page again on every request. On RequestException the request still goes
		// out, with id -1.
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	private void requestLogin() {
		// Dispatches request type 0, page 2602, with the flag cleared. This is used when sending
		// while logged out and when a reply carries code 3000.
		RequestMessage login = new RequestMessage(0, 2602);
		login.setFlag(false);
		AppContext.dispatchEvent(login);
	}


	@Override
	public void receive(ResponseBase data) {
		// Tables go through listHandler instead of touching views here.
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = MSG_TABLE;
			msg.obj = data;
			listHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 triggers a login request. Any other record's content is shown as a notice
			// dialog.
			if (record.getCode() == 3000) {
				requestLogin();
			} else {
				reviseNotice = record.getContent();
				post(new ReviseNoticeDialogTask(this));
			}
		}
	}

	@Override
	public void request() {
		// When logged out, the page shows the login-first message and asks for login, sending no
		// query.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			listHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			requestLogin();
			return;
		}
		// Plain string comparison orders the dates correctly because both are fixed-width yyyyMMdd
		// digits. Equal dates pass.
		if (startQueryDate.compareTo(endQueryDate) > 0) {
			reviseNotice = "起始日期不能晚于结束日期";
			post(new ReviseNoticeDialogTask(this));
			return;
		}
		StringBuilder sb = new StringBuilder();
		// The body is CRLF-separated key=value lines: two controls, 36633 with the start date and
		// 36634 with the end date.
		sb.append("ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=").append(startQueryDate);
		sb.append("\r\nctrlid_1=36634\r\nctrlvalue_1=").append(endQueryDate).append("\r\n");
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), sb.toString());
	}
	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the RequestRegistry.register calls made by getInstanceId.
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
