/*
 * Lists the term contracts settled between two dates the user picks, in a column-draggable table.
 * onPageFinishInflate sets the range to the last month and keeps each date twice, as yyyy-MM-dd
 * for the text views and yyyyMMdd for the request. Tapping a date opens a DatePickerDialog on the
 * current request date; the query button, and every return to the foreground, send the range.
 * receive hands replies to RzrqJcSettledContractQueryHandler as message 5 for a table or 6 for
 * text, and the static handleTableData and handleTextData turn a reply into list rows or a dialog.
 * The other static methods read or change the page's private dates and views from other classes.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqJcSettledContractQueryBeginDateListener;
import com.evtanix.optimize.RzrqJcSettledContractQueryDismissListener;
import com.evtanix.optimize.RzrqJcSettledContractQueryEndDateListener;
import com.evtanix.optimize.RzrqJcSettledContractQueryHandler;
import com.evtanix.optimize.RzrqJcSettledContractQueryHeaderRefresh;
import com.evtanix.optimize.RzrqJcSettledContractQueryListModel;
import com.evtanix.optimize.RzrqJcSettledContractQueryNoSecurityMsg;
import com.evtanix.optimize.RzrqJcSettledContractQueryNotifyTask;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 已了结合约查询: the term contracts settled between a begin and an end date (ctrl 36633/36634,
 * yyyyMMdd); shown yyyy-MM-dd.
 */
public class RzrqJcSettledContractQuery extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, DataReceiver {

	/**
	 * Same number the term-contract menu uses to open this page.
	 */
	public static final int FRAME_ID = 3154;
	public static final int PAGE_ID = 20398;

	private TextView beginDateView, endDateView;
	private Button queryButton;
	/**
	 * Each date is held in both forms, which must be kept in step: request sends only the request
	 * forms, and the views show only the display forms.
	 */
	private String beginDisplayDate, endDisplayDate, beginRequestDate, endRequestDate;
	private int[] columnColors;
	private RzrqJcSettledContractQueryHandler messageHandler;

	public RzrqJcSettledContractQuery(Context context) {
		super(context);
	}

	public RzrqJcSettledContractQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		beginDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		queryButton = (Button) findViewById(R.id.btn_query);
		beginDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		// Created before any request is sent, because receive forwards every reply to it.
		messageHandler = new RzrqJcSettledContractQueryHandler(this, null);
		// 默认查询最近一个月
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based and the format helpers add one, so month index 2 becomes
		// "03".
		endDisplayDate = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		endRequestDate = formatRequestDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// Calendar.add moves the year back when needed and clamps the day to the shorter month, so
		// the begin date is one calendar month before today.
		c.add(Calendar.MONTH, -1);
		beginDisplayDate = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		beginRequestDate = formatRequestDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The views show the display forms; the request forms stay internal.
		beginDateView.setText(beginDisplayDate);
		endDateView.setText(endDisplayDate);
	}

	@Override
	public void onClick(View v) {
		if (v == queryButton) {
			request();
		} else if (v == beginDateView || v == endDateView) {
			boolean begin = v == beginDateView;
			// The picker opens on the stored request date: characters 0-3 are the year, 4-5 the
			// month minus one for DatePickerDialog's zero-based month, and 6-7 the day, so "09"
			// becomes month 8.
			String date = begin ? beginRequestDate : endRequestDate;
			new DatePickerDialog(getContext(),
					begin ? new RzrqJcSettledContractQueryBeginDateListener(this)
							: new RzrqJcSettledContractQueryEndDateListener(this),
					Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8))).show();
		}
	}

	@Override
	public void request() {
		// Both dates go in one body, as ctrl 36633 then 36634; their order is not checked before
		// sending.
		String text = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=" + beginRequestDate
				+ "\nctrlid_1=36634\nctrlvalue_1=" + endRequestDate;
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), text);
	}

	@Override
	public void receive(ResponseBase data) {
		// The reply rides in obj for either message.
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof QueryResponse) {
			msg.what = 5;
		} else if (data instanceof DataRecord) {
			msg.what = 6;
		} else {
			// Replies that are neither a table nor a text record get no message.
			return;
		}
		messageHandler.sendMessage(msg);
	}

	public void showMsgDialog(int type, String message) {
		// Shows the message under a fixed title with a single OK button.
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new RzrqJcSettledContractQueryDismissListener(this))
				.create().show();
	}

	public static void handleTableData(RzrqJcSettledContractQuery page, QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// A reply with no column ids or a negative row count leaves the current list untouched.
		if (ids == null || rows < 0) {
			return;
		}
		int[] titleColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// Copies column by column into row-major arrays; 2 rows and 3 ids give values[2][3], and a
		// column missing its texts or colours keeps nulls and zero colours.
		for (int j = 0; j < ids.length; j++) {
			titleColors[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				// Each column array must hold at least rows entries.
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		RzrqJcSettledContractQueryListModel listModel = new RzrqJcSettledContractQueryListModel(page);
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
		// The model is installed before the header refresh is posted, so the refresh sees the new
		// column names.
		page.simpleListAdapter.setModel(listModel);
		page.model = listModel;
		page.post(new RzrqJcSettledContractQueryHeaderRefresh(page, listModel, listModel.columnNames));
		// An empty result still replaces the old rows before the no-record message.
		if (rows == 0) {
			page.post(new RzrqJcSettledContractQueryNoSecurityMsg(page));
		}
	}

	/** A text reply (not logged in, refused query) is shown; the list keeps nothing. */
	public static void handleTextData(RzrqJcSettledContractQuery page, DataRecord record) {
		// The adapter is emptied before the notification, so the old rows disappear behind the
		// dialog.
		page.simpleListAdapter.clearData();
		page.post(new RzrqJcSettledContractQueryNotifyTask(page));
		page.showMsgDialog(record.getCode(), record.getContent());
	}

	public static String formatDisplayDate(RzrqJcSettledContractQuery page, int year, int month, int day) {
		// month is zero-based, as Calendar and DatePickerDialog give it; month 0 and day 5 end in
		// "-01-05".
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String formatRequestDate(RzrqJcSettledContractQuery page, int year, int month, int day) {
		// Same values without separators, giving eight characters for a four-digit year; onClick
		// cuts the string by this layout.
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static TextView getBeginDateView(RzrqJcSettledContractQuery page) {
		return page.beginDateView;
	}

	public static TextView getEndDateView(RzrqJcSettledContractQuery page) {
		return page.endDateView;
	}

	public static String getBeginDisplayDate(RzrqJcSettledContractQuery page) {
		return page.beginDisplayDate;
	}

	public static String getEndDisplayDate(RzrqJcSettledContractQuery page) {
		return page.endDisplayDate;
	}

	public static void setBeginDisplayDate(RzrqJcSettledContractQuery page, Object date) {
		// Any argument that is not a String throws ClassCastException.
		page.beginDisplayDate = (String) date;
	}

	public static void setEndDisplayDate(RzrqJcSettledContractQuery page, Object date) {
		page.endDisplayDate = (String) date;
	}

	public static void setBeginRequestDate(RzrqJcSettledContractQuery page, Object date) {
		page.beginRequestDate = (String) date;
	}

	public static void setEndRequestDate(RzrqJcSettledContractQuery page, Object date) {
		page.endRequestDate = (String) date;
	}

	public static int[] getColumnIds(RzrqJcSettledContractQuery page) {
		return page.columnColors;
	}

	private int getInstanceId() {
		try {
			// Registers the page on each call and returns -1 if registration fails; request sends
			// even then.
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Re-queries with the current range every time the page comes to the front.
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
