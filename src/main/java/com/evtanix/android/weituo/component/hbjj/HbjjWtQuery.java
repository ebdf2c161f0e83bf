/*
 * A money-fund order query over a date range. Each date lives in three forms: a yyyyMMdd string
 * that goes into the request, a display string, and the TextView showing it. All of them start at
 * today. Date picks are handled by QueryStartDateListener and QueryEndDateListener, which receive
 * this page, and the static accessors expose these fields and views to code outside the class. The
 * query button queues MSG_QUERY on queryHandler. request() sends only when the user is logged in
 * and isQueryReady passes, and table responses come back through MSG_TABLE to handleQueryResponse
 * and showTable.
 */
package com.evtanix.android.weituo.component.hbjj;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.EmptyQueryTask;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryEndDateListener;
import com.evtanix.optimize.QueryHandler;
import com.evtanix.optimize.QueryHeaderModel;
import com.evtanix.optimize.QueryHeaderUpdateTask;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.QueryStartDateListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 货币基金委托查询：按起止日期(ctrl 36633/36634，yyyyMMdd)查货币基金的申购赎回委托(2678/20402)，默认
 * 查当天；点日期框改日期，点查询按钮重查。
 */
public class HbjjWtQuery extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2678;
	public static final int PAGE_ID = 20402;

	/**
	 * What codes used with queryHandler: 1 comes from the query button, 3 carries a QueryResponse,
	 * and 4 is queued when the user is not logged in.
	 */
	private static final int MSG_QUERY = 1;
	private static final int MSG_TABLE = 3;
	private static final int MSG_LOGIN_FIRST = 4;

	private TextView startDateView;
	private TextView endDateView;
	/**
	 * Request form of each date, yyyyMMdd. showDatePicker reads it by fixed positions, and
	 * isQueryReady compares it as a string.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Display text for each date, kept beside the request form and shown in the matching TextView.
	 */
	private String startDateText;
	private String endDateText;

	private QueryHandler queryHandler;
	private int[] columnIds;
	private String[] columnNames;
	private int[] headerColors;

	public HbjjWtQuery(Context context) {
		super(context);
	}

	public HbjjWtQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static TextView getStartDateView(HbjjWtQuery page) {
		return page.startDateView;
	}

	public static TextView getEndDateView(HbjjWtQuery page) {
		return page.endDateView;
	}

	/**
	 * These setters write only the request string. The TextView and the display text are separate
	 * fields, updated through their own accessors.
	 */
	public static void setStartDate(HbjjWtQuery page, String date) {
		page.startDate = date;
	}

	public static void setEndDate(HbjjWtQuery page, String date) {
		page.endDate = date;
	}

	public static String getStartDateText(HbjjWtQuery page) {
		return page.startDateText;
	}

	public static void setStartDateText(HbjjWtQuery page, String text) {
		page.startDateText = text;
	}

	public static String getEndDateText(HbjjWtQuery page) {
		return page.endDateText;
	}

	public static void setEndDateText(HbjjWtQuery page, String text) {
		page.endDateText = text;
	}

	/** 起止日期都有，且起始不晚于结束 */
	public static boolean isQueryReady(HbjjWtQuery page) {
		// Digit strings of fixed width compare in the same order as the dates they hold, so
		// compareTo works as a date comparison. Equal dates pass and give a one-day range; a start
		// after the end fails, and request() then sends nothing.
		return page.startDate != null && page.endDate != null && page.startDate.compareTo(page.endDate) <= 0;
	}

	public static String[] getColumnNames(HbjjWtQuery page) {
		return page.columnNames;
	}

	public static int[] getColumnIds(HbjjWtQuery page) {
		return page.columnIds;
	}

	public static int[] getHeaderColors(HbjjWtQuery page) {
		return page.headerColors;
	}

	public static void handleQueryResponse(HbjjWtQuery page, QueryResponse data) {
		page.showTable(data);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		queryHandler = new QueryHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		startDateView = (TextView) findViewById(R.id.query_start_date);
		endDateView = (TextView) findViewById(R.id.query_end_date);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		findViewById(R.id.btn_query).setOnClickListener(this);
		// Calendar.MONTH is 0-based, the same as DatePickerDialog's month, so DateUtil gets the
		// same form from both sources.
		Calendar today = Calendar.getInstance();
		int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH), d = today.get(Calendar.DAY_OF_MONTH);
		startDate = endDate = DateUtil.formatDate(y, m, d);
		startDateText = endDateText = DateUtil.formatDisplay(y, m, d);
		startDateView.setText(startDateText);
		endDateView.setText(endDateText);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.query_start_date) {
			showDatePicker(startDate, new QueryStartDateListener(this));
		} else if (id == R.id.query_end_date) {
			showDatePicker(endDate, new QueryEndDateListener(this));
		} else if (id == R.id.btn_query) {
			// The button does not call request() directly; it queues MSG_QUERY on queryHandler.
			queryHandler.sendEmptyMessage(MSG_QUERY);
		}
	}

	/** yyyyMMdd 的日期打开日期选择框 */
	private void showDatePicker(String date, DatePickerDialog.OnDateSetListener listener) {
		// For yyyyMMdd, characters 0-3 are the year, 4-5 the month and 6-7 the day. The month
		// drops by one because the picker counts from 0, so a stored "12" opens at index 11. A
		// string shorter than 8 characters, or one with non-digits, throws here.
		int y = Integer.parseInt(date.substring(0, 4));
		int m = Integer.parseInt(date.substring(4, 6)) - 1;
		int d = Integer.parseInt(date.substring(6, 8));
		new DatePickerDialog(getContext(), listener, y, m, d).show();
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// No column ids, or a negative row count, returns early and keeps the previous model and
		// column fields.
		if (ids == null || rows < 0) {
			return;
		}
		columnIds = ids;
		columnNames = data.getColumnNames();
		headerColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// Column j is filled from the text and colour arrays for ids[j], and each needs at least
		// rows entries. If either array is missing, that column keeps null text and colour 0.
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
		QueryHeaderModel tableModel = new QueryHeaderModel(this);
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		// Total and page row counts both equal rows, so every row sits on one page.
		tableModel.pageRowCount = rows;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new QueryHeaderUpdateTask(this, tableModel, columnNames));
		if (rows == 0) {
			// An empty result also posts EmptyQueryTask, after the header task.
			post(new EmptyQueryTask(this));
		}
	}

	private int getInstanceId() {
		int id = -1;
		try {
			// Registers the page again on every call. If registration throws, the trace is printed
			// and -1 is used as the id.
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
			queryHandler.sendMessage(msg);
		} else if (data instanceof DataRecord && ((DataRecord) data).getCode() == 3000) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
		}
	}

	@Override
	public void request() {
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			queryHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// A missing date, or a start later than the end, returns without sending anything and
		// without any message.
		if (!isQueryReady(this)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Each control is a ctrlid/ctrlvalue line pair, and this body ends with a trailing CRLF
		// after the end date.
		sb.append("ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=").append(startDate);
		sb.append("\r\nctrlid_1=36634\r\nctrlvalue_1=").append(endDate).append("\r\n");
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
