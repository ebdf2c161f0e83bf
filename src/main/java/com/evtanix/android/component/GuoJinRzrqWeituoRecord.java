/*
 * Lists the credit account's orders for one day or for a start-to-end range; tapping a row in day
 * mode offers to cancel that order. history chooses the mode: the query button sets it and
 * setQueryDate clears it. request() therefore sends either the single date twice or the start and
 * end dates as ctrls 36633 and 36634. receive() maps a table to message 2, a login text (3000) to
 * message 1 and any other text to message 3 for RecordHandler. handleTableResponse builds a
 * RecordHeaderModel and stores the header ids, names, state and row-count hint that the static
 * getters expose.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.NoRecordMessageTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RecordDateSetListener;
import com.evtanix.optimize.RecordDateSetListener3;
import com.evtanix.optimize.RecordDatePickListener;
import com.evtanix.optimize.RecordDismissListener;
import com.evtanix.optimize.RecordHandler;
import com.evtanix.optimize.RecordHeaderModel;
import com.evtanix.optimize.RecordHeaderUpdateTask;
import com.evtanix.optimize.RecordNoopClickListener;
import com.evtanix.optimize.RecordTextUpdater;
import com.evtanix.optimize.RepurchaseConfirmTask2;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 国金融资融券委托记录: the credit account's orders of a day (the date view) or of a date range
 * (2604/1965, ctrl 36633/36634 yyyyMMdd); tapping an order of the day asks to cancel it and sends
 * its contract number (ctrl 36760, "reqctrl=2029") on 1965 again.
 */
public class GuoJinRzrqWeituoRecord extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 1965;
	/**
	 * Column whose value is sent as ctrl 36760 when a row is offered for cancelling.
	 */
	public static final int COLUMN_CONTRACT = 2135;
	public static final int TEXT_LOGIN = 3000;

	private TextView dateView, startDateView, endDateView, hintView;
	private Button queryButton;
	/**
	 * All three dates are yyyyMMdd, the same form the views show and the picker parses. queryDate
	 * and endDate start as today, startDate seven days earlier.
	 */
	private String queryDate, startDate, endDate;
	/** -1 nothing received yet, 3 a query is on its way, 0 the orders of a day, 1 of a range */
	private int state = -1;
	/**
	 * True after the query button, false after setQueryDate. It chooses the dates in request() and
	 * disables cancelling in onItemClick.
	 */
	private boolean history;
	/**
	 * Set true when a cancel is offered, false when a text answer arrives.
	 */
	private boolean dialogShowing;
	private String hintText = "";
	/**
	 * headerIds holds one Color.BLACK entry per column, set with columnIds by handleTableResponse.
	 */
	private int[] columnIds, headerIds;
	private String[] columnNames;
	/**
	 * Rebuilt on each row tap with the tapped contract; returned by getRequestParams.
	 */
	private StringBuffer requestParams = new StringBuffer();
	private RecordHandler messageHandler;

	public GuoJinRzrqWeituoRecord(Context context) {
		super(context);
	}

	public GuoJinRzrqWeituoRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		// Row taps come to onItemClick below.
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		dateView = (TextView) findViewById(R.id.gj_date);
		startDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		hintView = (TextView) findViewById(R.id.gj_hint);
		queryButton = (Button) findViewById(R.id.btn_query);
		dateView.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		messageHandler = new RecordHandler(this, null);
		Calendar c = Calendar.getInstance();
		queryDate = formatDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The range ends on the same day that day mode shows.
		endDate = queryDate;
		c.add(Calendar.DATE, -7);
		startDate = formatDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dateView.setText(queryDate);
		startDateView.setText(startDate);
		endDateView.setText(endDate);
	}

	@Override
	public void onClick(View v) {
		if (v == queryButton) {
			// history is set before request() so the range dates are sent.
			history = true;
			request();
		} else if (v == dateView) {
			pick(queryDate, new RecordDateSetListener(this));
		} else if (v == startDateView) {
			pick(startDate, new RecordDateSetListener3(this));
		} else if (v == endDateView) {
			pick(endDate, new RecordDatePickListener(this));
		}
	}

	private void pick(String date, DatePickerDialog.OnDateSetListener listener) {
		// Slices of yyyyMMdd: year 0–4, month 4–6 less 1 for the 0-based picker, day 6–8. A
		// shorter date makes substring throw.
		new DatePickerDialog(getContext(), listener, Integer.parseInt(date.substring(0, 4)),
				Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
	}

	@Override
	public void request() {
		// In day mode the same date goes into both ctrls, making a one-day range.
		String from = history ? startDate : queryDate;
		String to = history ? endDate : queryDate;
		// The page stays in state 3 until handleTableResponse sets 0 or 1.
		state = 3;
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this),
				"ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=" + from + "\nctrlid_1=36634\nctrlvalue_1=" + to);
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof QueryResponse) {
			msg.what = 2;
		} else if (data instanceof DataRecord) {
			// A login text gets its own number; every other text, including cancel answers,
			// becomes 3.
			msg.what = ((DataRecord) data).getCode() == TEXT_LOGIN ? 1 : 3;
		} else {
			return;
		}
		messageHandler.sendMessage(msg);
	}

	/** An order of the day is offered for cancelling. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Cancelling is offered only in day mode and only for a row inside the current model.
		if (history || model == null || position < 0 || position >= model.rowCount) {
			return;
		}
		String contract = model.getValue(position, COLUMN_CONTRACT);
		// A null contract leaves the value empty. Contract "12" gives ctrlcount=1, ctrlid_0=36760,
		// ctrlvalue_0=12 and reqctrl=2029, one per line.
		requestParams = new StringBuffer("ctrlcount=1\nctrlid_0=36760\nctrlvalue_0=")
				.append(contract == null ? "" : contract).append("\nreqctrl=2029");
		dialogShowing = true;
		// The confirm task gets the title, the question and the page the cancel goes to.
		post(new RepurchaseConfirmTask2(this, "撤单确认", "确定撤销委托" + (contract == null ? "" : contract) + "吗？",
				PAGE_ID));
	}

	public void showMsgDialog(int type, String message) {
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new RecordNoopClickListener(this)).create().show();
	}

	public static void handleTableResponse(GuoJinRzrqWeituoRecord page, QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// A reply with no column ids or a negative row count leaves the table, state and hint
		// unchanged.
		if (ids == null || rows < 0) {
			return;
		}
		int[] flags = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			flags[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			if (texts == null || cs == null) {
				continue;
			}
			// The loop assumes every column array holds at least rows entries; a shorter array
			// throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		page.columnIds = ids;
		page.columnNames = response.getColumnNames();
		page.headerIds = flags;
		// The mode is read when the answer arrives, not when the query left.
		page.state = page.history ? 1 : 0;
		// Three rows give 共3条委托, which RecordTextUpdater is posted to show.
		page.hintText = "共" + rows + "条委托";
		RecordHeaderModel listModel = new RecordHeaderModel(page);
		listModel.values = values;
		listModel.colors = colors;
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		page.simpleListAdapter.setModel(listModel);
		page.model = listModel;
		page.post(new RecordHeaderUpdateTask(page, listModel, page.columnNames));
		page.post(new RecordTextUpdater(page));
		if (rows == 0) {
			// An empty result still replaces the model and header, and adds the no-record message.
			page.post(new NoRecordMessageTask(page));
		}
	}

	/** The answer to a cancel: shown; closing it asks the orders again. */
	public static void handleTextResponse(GuoJinRzrqWeituoRecord page, DataRecord record) {
		// Cleared before the dialog, so a second tap can be offered while this answer shows.
		page.dialogShowing = false;
		AlertDialog dialog = new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent()).setPositiveButton(R.string.button_ok, new RecordNoopClickListener(page))
				.create();
		dialog.setOnDismissListener(new RecordDismissListener(page, true));
		dialog.show();
	}

	public static void requestRefresh(GuoJinRzrqWeituoRecord page) {
		// Re-queries with whichever mode and dates are current.
		page.request();
	}

	public static String formatDate(GuoJinRzrqWeituoRecord page, int year, int month, int day) {
		// Month 0 and day 5 end in 0105; the page argument plays no part.
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static TextView getDateView(GuoJinRzrqWeituoRecord page) {
		return page.dateView;
	}

	public static TextView getStartDateView(GuoJinRzrqWeituoRecord page) {
		return page.startDateView;
	}

	public static TextView getEndDateView(GuoJinRzrqWeituoRecord page) {
		return page.endDateView;
	}

	public static String getQueryDate(GuoJinRzrqWeituoRecord page) {
		return page.queryDate;
	}

	public static void setQueryDate(GuoJinRzrqWeituoRecord page, Object date) {
		page.queryDate = (String) date;
		// Picking a day switches back to day mode, so the next request sends that date and row
		// taps cancel again.
		page.history = false;
	}

	public static String getStartDate(GuoJinRzrqWeituoRecord page) {
		return page.startDate;
	}

	public static void setStartDate(GuoJinRzrqWeituoRecord page, Object date) {
		// Neither range setter changes history; the range is sent only after the query button sets
		// it.
		page.startDate = (String) date;
	}

	public static String getEndDate(GuoJinRzrqWeituoRecord page) {
		return page.endDate;
	}

	public static void setEndDate(GuoJinRzrqWeituoRecord page, Object date) {
		page.endDate = (String) date;
	}

	public static int getState(GuoJinRzrqWeituoRecord page) {
		return page.state;
	}

	public static TextView getHintView(GuoJinRzrqWeituoRecord page) {
		return page.hintView;
	}

	public static String getHintText(GuoJinRzrqWeituoRecord page) {
		return page.hintText;
	}

	public static int[] getColumnIds(GuoJinRzrqWeituoRecord page) {
		return page.columnIds;
	}

	public static String[] getColumnNames(GuoJinRzrqWeituoRecord page) {
		return page.columnNames;
	}

	public static int[] getHeaderIds(GuoJinRzrqWeituoRecord page) {
		return page.headerIds;
	}

	public static StringBuffer getRequestParams(GuoJinRzrqWeituoRecord page) {
		return page.requestParams;
	}

	public static void setDialogShowing(GuoJinRzrqWeituoRecord page, boolean showing) {
		page.dialogShowing = showing;
	}

	/**
	 * Each call registers the page again; a RequestException is printed and -1 is returned.
	 */
	public static int getInstanceId(GuoJinRzrqWeituoRecord page) {
		try {
			return RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Coming to the front re-queries in the current mode with the current dates.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Unregisters when the page is removed, pairing with the registration made on each
		// request.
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
