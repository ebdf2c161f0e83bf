/*
 * Drives a credit-account query page that serves one of three queries, chosen by pageId: a
 * lendable-securities list filtered by stock code, a capital flow over a date range, or today's
 * contract flow. onPageFinishInflate wires the table, the code field's text watcher, the date
 * pickers and FinancingMarkHandler, and seeds a one-week range. parseRuntimeParam may then switch
 * pageId, and request builds the body for that mode. Replies reach receive: tables become a
 * FinancingMarkRequest model on the shared adapter, and records become a toast or a message. The
 * static accessors let the watcher, handler, listeners and runnables read and change the page's
 * fields.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissDialogClickListener3;
import com.evtanix.optimize.EndDateSetListener3;
import com.evtanix.optimize.FinancingLoginToastRunnable;
import com.evtanix.optimize.FinancingMarkHandler;
import com.evtanix.optimize.FinancingMarkRequest;
import com.evtanix.optimize.FinancingMarkTextWatcher;
import com.evtanix.optimize.NoDataDialogRunnable;
import com.evtanix.optimize.NotifyAdapterRunnable;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RefreshAdapterRunnable;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowMessageRunnable2;
import com.evtanix.optimize.StartDateSetListener3;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 国金融资融券标的/流水查询 on the credit frame 2604: lendable securities (page 1978, the default;
 * "reqctrl=5100", ctrl 2102 code filter, 36694/36695 first row and count), the history capital flow
 * of a date range (1982, ctrl 36633/36634 yyyyMMdd) or today's contract flow (1986). The page is
 * opened with its page id as a RuntimeParam (type 5).
 */
public class GuoJinRzrqFinancingMark extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_LENDABLE = 1978;
	public static final int PAGE_HISTORY_FLOW = 1982;
	public static final int PAGE_CONTRACT_FLOW = 1986;
	public static final int TEXT_LOGIN = 3000;

	/**
	 * Defaults to the lendable query and only parseRuntimeParam changes it. request reads it on
	 * every call, so the query sent is whatever mode was set before that call.
	 */
	private int pageId = PAGE_LENDABLE;
	private TextView titleView, startDateView, endDateView;
	private LinearLayout defaultLayout, historyLayout;
	private EditText stockCodeInput, focusView;
	private Button queryButton;
	private FinancingMarkHandler messageHandler;
	private String startDate, endDate, startDateText, endDateText;
	private String stockCode = "";
	private String lastText;
	private String errorMessage;
	/**
	 * codeChanged is the flag isStockQueryEnabled reports, and both setCodeChanged and setCanQuery
	 * write it. needsClear, once set by setCanQuery, stays true until setNeedsClear clears it.
	 */
	private boolean codeChanged = true;
	private boolean needsClear = false;
	private int[] columnIds;
	private String[] columnNames;
	private int[] columnFlags;

	public GuoJinRzrqFinancingMark(Context context) {
		super(context);
	}

	public GuoJinRzrqFinancingMark(Context context, AttributeSet attrs) {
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
		titleView = (TextView) findViewById(R.id.gj_title);
		defaultLayout = (LinearLayout) findViewById(R.id.gj_default_layout);
		historyLayout = (LinearLayout) findViewById(R.id.gj_history_layout);
		stockCodeInput = (EditText) findViewById(R.id.stock_code_et);
		focusView = (EditText) findViewById(R.id.focus_hold_view);
		startDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		queryButton = (Button) findViewById(R.id.btn_query);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		FinancingMarkTextWatcher watcher = new FinancingMarkTextWatcher(this);
		stockCodeInput.addTextChangedListener(watcher);
		messageHandler = new FinancingMarkHandler(this, watcher);
		Calendar c = Calendar.getInstance();
		// Seeds the range as the last seven days: end is today, and start is today minus seven
		// days, with Calendar carrying over month and year ends. Each date is kept twice, yyyyMMdd
		// for requests and yyyy-MM-dd for display; Calendar months are 0-based and the formatters
		// add one.
		endDate = formatDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		endDateText = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		c.add(Calendar.DATE, -7);
		startDate = formatDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateText = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(startDateText);
		endDateView.setText(endDateText);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Ignores null, any type other than 5 and any non-Integer value, leaving pageId as it was.
		if (param != null && param.getType() == 5 && param.getValue() instanceof Integer) {
			pageId = ((Integer) param.getValue()).intValue();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == queryButton) {
			request();
		} else if (v == startDateView || v == endDateView) {
			boolean start = v == startDateView;
			// The picker opens on the stored request date. Characters 0-4 give the year and 4-6
			// the month, minus one to match the picker's 0-based months ("03" opens at index 2);
			// 6-8 give the day.
			String date = start ? startDate : endDate;
			new DatePickerDialog(getContext(), start ? new StartDateSetListener3(this) : new EndDateSetListener3(this),
					Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8))).show();
		}
	}

	@Override
	public void request() {
		String text;
		// The history body sends the two request dates as ctrl 36633 and 36634, and the
		// contract-flow mode sends an empty body. The lendable body asks for 20 rows starting at
		// row 0, filtered by stockCode; an empty stockCode asks for all securities.
		if (isHistoryFlowQuery(this)) {
			text = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=" + startDate + "\nctrlid_1=36634\nctrlvalue_1=" + endDate;
		} else if (isContractFlowQuery(this)) {
			text = "";
		} else {
			text = "reqctrl=5100\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=" + stockCode
					+ "\nctrlid_1=36694\nctrlvalue_1=0\nctrlid_2=36695\nctrlvalue_2=20";
		}
		AppContext.sendRequest(FRAME_ID, pageId, getInstanceId(), text);
	}

	@Override
	public void receive(ResponseBase data) {
		// Tables are built right here in the receiving call. Records with code 3000 post a login
		// toast; any other record first stores its content in errorMessage, exposed by
		// getErrorMessage, and then posts the message runnable. Other response types are ignored.
		if (data instanceof QueryResponse) {
			handleTable((QueryResponse) data);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == TEXT_LOGIN) {
				post(new FinancingLoginToastRunnable(this));
			} else {
				errorMessage = record.getContent();
				post(new ShowMessageRunnable2(this));
			}
		}
	}

	private void handleTable(QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// A missing column list or a negative row count leaves the previous model in place. Zero
		// rows still builds an empty model and then posts the no-data dialog.
		if (ids == null || rows < 0) {
			return;
		}
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			// A column lacking texts or colours is left as nulls and zeros in every row instead of
			// abandoning the whole table.
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				// A colour of 0 is drawn as black.
				colors[i][j] = cs[i] == 0 ? Color.BLACK : cs[i];
			}
		}
		columnIds = ids;
		columnNames = response.getColumnNames();
		FinancingMarkRequest listModel = new FinancingMarkRequest(this);
		listModel.values = values;
		listModel.colors = colors;
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		// The whole reply is treated as one page: the total and per-page counts both equal rows.
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		// Both the adapter and the inherited model field get the new model before the refresh is
		// posted.
		simpleListAdapter.setModel(listModel);
		model = listModel;
		// what 1 shows the mode's title and layout and the header of the new columns
		messageHandler.sendEmptyMessage(1);
		post(new RefreshAdapterRunnable(this));
		if (rows == 0) {
			post(new NoDataDialogRunnable(this));
		}
	}

	public void showMsgDialog(int type, String message) {
		// Shows the message under the fixed title 提示, with an OK button whose listener is built
		// from the page.
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new DismissDialogClickListener3(this)).create().show();
	}

	/** Hands a complete code to the handler (what 2 queries it). */
	public static void requestStockInfo(GuoJinRzrqFinancingMark page, String code, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.messageHandler.sendMessage(msg);
	}

	/** The rows of the last query go; the code filter too. */
	public static void clearStockInfo(GuoJinRzrqFinancingMark page) {
		page.stockCode = "";
		page.simpleListAdapter.clearData();
		page.post(new NotifyAdapterRunnable(page));
	}

	public static boolean isHistoryFlowQuery(GuoJinRzrqFinancingMark page) {
		return page.pageId == PAGE_HISTORY_FLOW;
	}

	public static boolean isContractFlowQuery(GuoJinRzrqFinancingMark page) {
		return page.pageId == PAGE_CONTRACT_FLOW;
	}

	/** Only the lendable-securities query names itself; the others get their title from the mode. */
	public static boolean hasOwnTitle(GuoJinRzrqFinancingMark page) {
		return page.titleView.getText().length() > 0;
	}

	public static int getPageId(GuoJinRzrqFinancingMark page) {
		return page.pageId;
	}

	public static TextView getTitleView(GuoJinRzrqFinancingMark page) {
		return page.titleView;
	}

	public static LinearLayout getDefaultLayout(GuoJinRzrqFinancingMark page) {
		return page.defaultLayout;
	}

	public static LinearLayout getHistoryLayout(GuoJinRzrqFinancingMark page) {
		return page.historyLayout;
	}

	public static EditText getStockCodeInput(GuoJinRzrqFinancingMark page) {
		return page.stockCodeInput;
	}

	public static View getFocusView(GuoJinRzrqFinancingMark page) {
		return page.focusView;
	}

	public static int[] getColumnIds(GuoJinRzrqFinancingMark page) {
		return page.columnIds;
	}

	public static String[] getColumnNames(GuoJinRzrqFinancingMark page) {
		return page.columnNames;
	}

	public static int[] getColumnFlags(GuoJinRzrqFinancingMark page) {
		return page.columnFlags;
	}

	public static void setColumnFlags(GuoJinRzrqFinancingMark page, int[] flags) {
		page.columnFlags = flags;
	}

	public static String getErrorMessage(GuoJinRzrqFinancingMark page) {
		return page.errorMessage;
	}

	public static String formatDate(GuoJinRzrqFinancingMark page, int year, int month, int day) {
		// Request form of a date: year, 1-based month and day, zero-padded with no separators. For
		// example, month index 0 and day 5 end in "0105".
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static String formatDisplayDate(GuoJinRzrqFinancingMark page, int year, int month, int day) {
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static TextView getStartDateView(GuoJinRzrqFinancingMark page) {
		return page.startDateView;
	}

	public static TextView getEndDateView(GuoJinRzrqFinancingMark page) {
		return page.endDateView;
	}

	public static String getStartDateText(GuoJinRzrqFinancingMark page) {
		return page.startDateText;
	}

	public static String getEndDateText(GuoJinRzrqFinancingMark page) {
		return page.endDateText;
	}

	/**
	 * The date setters take Object and cast to String, so any other type throws
	 * ClassCastException. They only store the value and do not touch the date views.
	 */
	public static void setStartDate(GuoJinRzrqFinancingMark page, Object date) {
		page.startDate = (String) date;
	}

	public static void setEndDate(GuoJinRzrqFinancingMark page, Object date) {
		page.endDate = (String) date;
	}

	public static void setStartDateText(GuoJinRzrqFinancingMark page, Object text) {
		page.startDateText = (String) text;
	}

	public static void setEndDateText(GuoJinRzrqFinancingMark page, Object text) {
		page.endDateText = (String) text;
	}

	public static void setLastText(GuoJinRzrqFinancingMark page, String text) {
		page.lastText = text;
	}

	public static void setStockCode(GuoJinRzrqFinancingMark page, String code) {
		page.stockCode = code;
	}

	public static void setCodeChanged(GuoJinRzrqFinancingMark page, boolean changed) {
		page.codeChanged = changed;
	}

	public static boolean needsClear(GuoJinRzrqFinancingMark page) {
		return page.needsClear;
	}

	public static void setNeedsClear(GuoJinRzrqFinancingMark page, boolean clear) {
		page.needsClear = clear;
	}

	public static boolean isStockQueryEnabled(GuoJinRzrqFinancingMark page) {
		return page.codeChanged;
	}

	public static void setCanQuery(GuoJinRzrqFinancingMark page, boolean can) {
		// Also latches needsClear: a non-empty stockCode sets it, and an empty one keeps whatever
		// it was.
		page.codeChanged = can;
		// after a code query the cleared code asks all securities again
		page.needsClear = page.stockCode.length() > 0 || page.needsClear;
	}

	/**
	 * Registers the page on every call and returns the id, or -1 after printing the trace if
	 * registration throws.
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
		// Each return to the foreground repeats the current mode's query with the stored code or
		// dates.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Removal unregisters the page from RequestRegistry.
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
}
