/*
 * Queries history records for frame 3218, page 21738 between two dates and shows them in a
 * draggable table. Each date is kept twice: a display string from DateUtil.formatDisplay and an
 * int yyyyMMdd value from toDateValue. The int seeds the picker, decides the order check and goes
 * into the request, and static setters exist for both forms. receive() sends table replies to
 * historyHandler as message 3, and handleListData builds the table through showTable. A DataRecord
 * with code 3000 raises the login event, and any other code stores its content in errorMessage and
 * posts HistoryErrorDialogRunnable.
 */
package com.evtanix.android.weituo.component.jt;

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
import com.evtanix.optimize.HistoryAlertRunnable;
import com.evtanix.optimize.HistoryEndDateListener2;
import com.evtanix.optimize.HistoryErrorDialogRunnable;
import com.evtanix.optimize.HistoryHandler;
import com.evtanix.optimize.HistoryHeaderUpdater;
import com.evtanix.optimize.HistoryListModel;
import com.evtanix.optimize.HistoryStartDateListener2;

import java.util.Calendar;

/**
 * 金通历史委托/成交查询(3218/21738)：按起止日期(ctrl 36633/36634，yyyyMMdd)查询；起始晚于结束时提示，
 * 服务器的出错信息以消息框显示。
 */
public class JinTongLSWeiTuoPage extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 3218;
	public static final int PAGE_ID = 21738;
	/**
	 * MSG_TABLE carries table replies to historyHandler, and MSG_LOGIN_FIRST is sent as an empty
	 * message when request() finds no session.
	 */
	private static final int MSG_TABLE = 3;
	private static final int MSG_LOGIN_FIRST = 4;

	/**
	 * The strings are only for display. The int values drive the picker, the order check and the
	 * request, so whoever changes a date has to set both forms.
	 */
	private android.widget.TextView startDateView;
	private android.widget.TextView endDateView;
	private String startDate;
	private String endDate;
	private int startDateValue;
	private int endDateValue;
	/**
	 * Each message is stored in its field before the runnable that shows it is posted, and the
	 * runnable can read it through the static getter.
	 */
	private String alertMessage;
	private String errorMessage;

	private HistoryHandler historyHandler;
	private int rows;
	private int[] columns;
	private int[] headerIds;

	public JinTongLSWeiTuoPage(Context context) {
		super(context);
	}

	public JinTongLSWeiTuoPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 显示用的日期 yyyy-MM-dd(月份从0起) */
	public static String formatDate(JinTongLSWeiTuoPage page, int year, int month, int day) {
		return DateUtil.formatDisplay(year, month, day);
	}

	/** 请求用的日期数值 yyyyMMdd(月份从0起) */
	public static int toDateValue(JinTongLSWeiTuoPage page, int year, int month, int day) {
		// Example: month 2 (zero-based, so the third month) and day 5 give year * 10000 + 305.
		return year * 10000 + (month + 1) * 100 + day;
	}

	public static void setStartDate(JinTongLSWeiTuoPage page, String date) {
		page.startDate = date;
	}

	public static String getStartDate(JinTongLSWeiTuoPage page) {
		return page.startDate;
	}

	public static void setEndDate(JinTongLSWeiTuoPage page, String date) {
		page.endDate = date;
	}

	public static String getEndDate(JinTongLSWeiTuoPage page) {
		return page.endDate;
	}

	public static void setStartDateValue(JinTongLSWeiTuoPage page, int value) {
		page.startDateValue = value;
	}

	public static void setEndDateValue(JinTongLSWeiTuoPage page, int value) {
		page.endDateValue = value;
	}

	public static android.widget.TextView getStartDateView(JinTongLSWeiTuoPage page) {
		return page.startDateView;
	}

	public static android.widget.TextView getEndDateView(JinTongLSWeiTuoPage page) {
		return page.endDateView;
	}

	public static String getAlertMessage(JinTongLSWeiTuoPage page) {
		return page.alertMessage;
	}

	public static String getErrorMessage(JinTongLSWeiTuoPage page) {
		return page.errorMessage;
	}

	public static int getRows(JinTongLSWeiTuoPage page) {
		return page.rows;
	}

	public static int[] getColumns(JinTongLSWeiTuoPage page) {
		return page.columns;
	}

	public static int[] getHeaderIds(JinTongLSWeiTuoPage page) {
		return page.headerIds;
	}

	public static void handleListData(JinTongLSWeiTuoPage page, QueryResponse data) {
		page.showTable(data);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// receive() and request() both use historyHandler, which is created here.
		historyHandler = new HistoryHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		startDateView = (android.widget.TextView) findViewById(R.id.query_start_date);
		endDateView = (android.widget.TextView) findViewById(R.id.query_end_date);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		findViewById(R.id.btn_query).setOnClickListener(this);
		// Both forms come from the same year, month and day, so they start out consistent; the
		// month is Calendar's zero-based value.
		Calendar today = Calendar.getInstance();
		int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH), d = today.get(Calendar.DAY_OF_MONTH);
		startDate = endDate = formatDate(this, y, m, d);
		startDateValue = endDateValue = toDateValue(this, y, m, d);
		startDateView.setText(startDate);
		endDateView.setText(endDate);
	}

	@Override
	public void onClick(View view) {
		// Each picker opens on the current int value of its date.
		int id = view.getId();
		if (id == R.id.query_start_date) {
			showDatePicker(startDateValue, new HistoryStartDateListener2(this));
		} else if (id == R.id.query_end_date) {
			showDatePicker(endDateValue, new HistoryEndDateListener2(this));
		} else if (id == R.id.btn_query) {
			request();
		}
	}

	private void showDatePicker(int value, DatePickerDialog.OnDateSetListener listener) {
		// Reverses toDateValue: value / 10000 is the year, value / 100 % 100 - 1 the zero-based
		// month, and value % 100 the day. For year * 10000 + 305 this gives month 2 and day 5.
		new DatePickerDialog(getContext(), listener, value / 10000, value / 100 % 100 - 1, value % 100).show();
	}

	private void showTable(QueryResponse data) {
		// A negative row count or missing column ids keeps the previous table; zero rows give an
		// empty table with no toast.
		int count = data.getRowCount();
		int[] ids = data.getColumnIds();
		if (ids == null || count < 0) {
			return;
		}
		int[][] colors = new int[count][ids.length];
		String[][] values = fill(data, ids, count, colors);
		rows = count;
		columns = ids;
		HistoryListModel tableModel = new HistoryListModel(this);
		tableModel.columnNames = data.getColumnNames();
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = count;
		tableModel.pageRowCount = count;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new HistoryHeaderUpdater(this, tableModel, data.getColumnNames()));
	}

	/** 应答表的各列文字/颜色按列顺序放进 values/colors，表头颜色全黑 */
	private String[][] fill(QueryResponse data, int[] ids, int rows, int[][] colors) {
		// Also replaces headerIds with one Color.BLACK per column; a column missing texts or
		// colors stays null and 0 in every row.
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
			historyHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == 3000) {
				requestLogin();
			} else {
				errorMessage = record.getContent();
				post(new HistoryErrorDialogRunnable(this));
			}
		}
	}

	@Override
	public void request() {
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			// Without a session, the handler gets MSG_LOGIN_FIRST before the login event is
			// dispatched, and nothing is sent.
			historyHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			requestLogin();
			return;
		}
		// This is an integer comparison, so equal dates pass. Example: a start ending in 0305 and
		// an end ending in 0301 in the same year set the alert and send nothing.
		if (startDateValue > endDateValue) {
			alertMessage = "起始日期不能晚于结束日期";
			post(new HistoryAlertRunnable(this));
			return;
		}
		// The body uses the int values, so it carries plain yyyyMMdd digits whatever the display
		// format.
		StringBuilder sb = new StringBuilder();
		sb.append("ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=").append(startDateValue);
		sb.append("\r\nctrlid_1=36634\r\nctrlvalue_1=").append(endDateValue).append("\r\n");
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), sb.toString());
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
