/*
 * Queries transfer records between a start and an end date and shows them in a draggable column
 * table. onFinishInflate wires the list, the header, the two date fields and the query button, and
 * sets both dates to today. Tapping a date field opens a DatePickerDialog whose listener receives
 * this page. Tapping the query button checks the date order and then calls request. Each date is
 * kept twice: as yyyyMMdd for the request and as display text for the views. Replies go through
 * receive. A QueryResponse becomes message 7 for resultHandler, handleQueryReply builds the table
 * model from it, and text records are posted.
 */
package com.evtanix.android.component.wjs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.EndDateSetListener;
import com.evtanix.optimize.NoRecordToastTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.ResultHeaderModel;
import com.evtanix.optimize.ResultHeaderUpdateTask;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StartDateSetListener;
import com.evtanix.optimize.TransferResultHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 出入金查询(WJS)：按起止日期查询转账流水(2621/20120，36633/36634 为 yyyyMMdd 日期)。
 */
public class WeiTuoTransferResultCRJ extends ColumnDragableTableWeiTuo implements PageLifecycleListener, DataReceiver,
		View.OnClickListener {

	/**
	 * Frame and page ids passed with every query sent by request.
	 */
	public static final int FRAME_ID = 2621;
	public static final int PAGE_ID = 20120;

	private TextView startDateView;
	private TextView endDateView;
	/**
	 * Both request dates must stay eight-digit yyyyMMdd strings, because onClick compares them as
	 * integers and showDatePicker slices them by position.
	 */
	private String startDate;
	private String endDate;
	private String startShowDate;
	private String endShowDate;
	private int[] dataIds;
	private String[] columnNames;
	private int[] headerColumns;
	private final TransferResultHandler resultHandler = new TransferResultHandler(this);

	public WeiTuoTransferResultCRJ(Context context) {
		super(context);
	}

	public WeiTuoTransferResultCRJ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static setters and getters give code outside the class access to the private date, view and
	 * column fields of a given page.
	 */
	public static void setStartDate(WeiTuoTransferResultCRJ page, String date) {
		page.startDate = date;
	}

	public static void setEndDate(WeiTuoTransferResultCRJ page, String date) {
		page.endDate = date;
	}

	public static void setStartShowDate(WeiTuoTransferResultCRJ page, String date) {
		page.startShowDate = date;
	}

	public static void setEndShowDate(WeiTuoTransferResultCRJ page, String date) {
		page.endShowDate = date;
	}

	public static TextView getStartDateView(WeiTuoTransferResultCRJ page) {
		return page.startDateView;
	}

	public static TextView getEndDateView(WeiTuoTransferResultCRJ page) {
		return page.endDateView;
	}

	public static String getStartDateText(WeiTuoTransferResultCRJ page) {
		return page.startShowDate;
	}

	public static String getEndDateText(WeiTuoTransferResultCRJ page) {
		return page.endShowDate;
	}

	/** 请求用的日期 yyyyMMdd；monthOfYear 从 0 起 */
	public static String formatQueryDate(WeiTuoTransferResultCRJ page, int year, int monthOfYear, int dayOfMonth) {
		return DateUtil.formatDate(year, monthOfYear, dayOfMonth);
	}

	/** 显示用的日期 */
	public static String formatShowDate(WeiTuoTransferResultCRJ page, int year, int monthOfYear, int dayOfMonth) {
		return DateUtil.formatDisplay(year, monthOfYear, dayOfMonth);
	}

	public static int[] getDataIds(WeiTuoTransferResultCRJ page) {
		return page.dataIds;
	}

	public static String[] getColumnNames(WeiTuoTransferResultCRJ page) {
		return page.columnNames;
	}

	public static int[] getHeaderColumns(WeiTuoTransferResultCRJ page) {
		return page.headerColumns;
	}

	/** 查询结果(消息 7)：填表；没有记录时提示 */
	public static void handleQueryReply(WeiTuoTransferResultCRJ page, QueryResponse response) {
		// Returns early, leaving the current table, when the reply has no column ids or a negative
		// row count.
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		if (ids == null || rows < 0) {
			return;
		}
		page.dataIds = ids;
		page.columnNames = response.getColumnNames();
		// Every header column is given black; the ids and names from the reply are kept on the
		// page for the static getters.
		page.headerColumns = new int[ids.length];
		// The reply holds data column by column, and this turns it into rows: with ids {a,b} and 2
		// rows, values[0] becomes {a's row 0, b's row 0}.
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			page.headerColumns[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			// A column missing its texts or colours leaves null text and colour 0 in every row of
			// that column.
			if (texts == null || cs == null) {
				continue;
			}
			// Assumes each column array holds at least rows entries.
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		ResultHeaderModel result = new ResultHeaderModel(page);
		// Row count and total count are both set to rows, so the whole reply is treated as one
		// page.
		result.rowCount = rows;
		result.totalCount = rows;
		result.values = values;
		result.colors = colors;
		// The same model goes to the adapter and into the page's model field.
		page.simpleListAdapter.setModel(result);
		page.model = result;
		// The header update and the no-record toast are posted to the view's queue, and the toast
		// is posted only when the reply has zero rows.
		page.post(new ResultHeaderUpdateTask(page, result, page.columnNames));
		if (rows == 0) {
			page.post(new NoRecordToastTask(page));
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		startDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		findViewById(R.id.btn_cx).setOnClickListener(this);
		// Both dates start at today, so querying without picking a date covers only today.
		startDate = endDate = DateUtil.getToday();
		startShowDate = endShowDate = DateUtil.getTodayDisplay();
		startDateView.setText(startShowDate);
		endDateView.setText(endShowDate);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.start_date_et) {
			// Each picker opens on the currently stored date; its listener is what changes the
			// stored values.
			showDatePicker(startDate, new StartDateSetListener(this));
		} else if (id == R.id.end_date_et) {
			showDatePicker(endDate, new EndDateSetListener(this));
		} else if (id == R.id.btn_cx) {
			// As eight-digit yyyyMMdd numbers, numeric order matches calendar order, so a start
			// after the end is refused with a toast and nothing is sent.
			if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
				CustomToast.makeText(getContext(), "开始时间不能大于结束时间", 4000, 0).show();
			} else {
				request();
			}
		}
	}

	private void showDatePicker(String date, DatePickerDialog.OnDateSetListener listener) {
		// Splits yyyyMMdd into year, month and day; the month is reduced by 1 because
		// DatePickerDialog counts months from 0.
		int year = Integer.parseInt(date.substring(0, 4));
		int month = Integer.parseInt(date.substring(4, 6)) - 1;
		int day = Integer.parseInt(date.substring(6, 8));
		new DatePickerDialog(getContext(), listener, year, month, day).show();
	}

	@Override
	public void request() {
		// Sends two controls: 36633 carries the start date and 36634 the end date, both as
		// yyyyMMdd.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0="
				+ startDate + "\r\nctrlid_1=36634\r\nctrlvalue_1=" + endDate);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			// The reply becomes the object of message 7 on resultHandler.
			resultHandler.obtainMessage(7, data).sendToTarget();
		} else if (data instanceof DataRecord) {
			final DataRecord record = (DataRecord) data;
			// Text replies are handled later from the view's queue; the record is captured in a
			// final local so the lambda can use it.
			post(() -> handleTextDataReply(record));
		}
	}

	/**
	 * Registers this page on every request; if that fails, it logs and returns -1, and the request
	 * is still sent with that id.
	 */
	private int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onForeground() {
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// After unregistering, no further replies are routed to this page.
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
