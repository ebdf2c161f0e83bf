/*
 * Shows one of three appointment lists, chosen by frameId and fetched for a date range.
 * parseRuntimeParam sets frameId, and getPageId derives from it the page id sent with each
 * request. onPageFinishInflate fills the two date fields, and the query button and every return to
 * the foreground call request. receive queues each reply on messageHandler. handleQueryResponse
 * rebuilds the list model and header, and handleStockData reacts to text replies. The static
 * accessors expose the date views and date strings; request reads only the two query-date strings.
 */
package com.evtanix.android.weituo.component.rzrq;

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

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.EndDateSetListener4;
import com.evtanix.optimize.ListHeaderUpdater2;
import com.evtanix.optimize.ListQueryDismissListener;
import com.evtanix.optimize.ListQueryHandler;
import com.evtanix.optimize.ListQueryRequest;
import com.evtanix.optimize.LoginFirstToastTask2;
import com.evtanix.optimize.NoSecurityMsgTask;
import com.evtanix.optimize.NotifyAdapterTask2;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RepurchaseConfirmTask3;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StartDateSetListener4;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 转融通预约借入查询 (frame 3121) and its cancel lists 预约借入撤单 (3122) and 提前归还撤单 (3124): the
 * appointments between a start and an end date (ctrl 36633/36634, yyyyMMdd). In the cancel lists a
 * tap sends the row's contract number (ctrl 36760); the server asks back (text 3016) and the user's
 * OK answers "reqtype=196608 keydown=ok".
 */
public class RzrqZrtYyjrListQuery extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, DataReceiver {

	public static final int FRAME_QUERY = 3121;
	public static final int FRAME_APPOINT_CANCEL = 3122;
	public static final int FRAME_RETURN_CANCEL = 3124;
	/** 合约编号 */
	public static final int COLUMN_CONTRACT = 2135;
	public static final int CTRL_CONTRACT = 36760;
	/** a text reply the user answers with OK or cancel */
	public static final int TEXT_QUESTION = 3016;
	/** the server lost the login */
	public static final int TEXT_LOGIN = 3000;

	/**
	 * Defaults to the query list, so a page given no type-5 parameter behaves as frame 3121.
	 */
	private int frameId = FRAME_QUERY;
	private TextView startDateView, endDateView;
	private Button queryButton;
	/**
	 * Each date is kept in two forms: the ShowDate form with dashes for the text views, and the
	 * eight-digit QueryDate form that request sends and onClick parses.
	 */
	private String startShowDate, endShowDate, startQueryDate, endQueryDate;
	/**
	 * These are copied from the last table reply by handleQueryResponse and stay 0 until one
	 * arrives.
	 */
	private int rowCount, columnCount;
	private int[] columnColors;
	private ListQueryHandler messageHandler;

	public RzrqZrtYyjrListQuery(Context context) {
		super(context);
	}

	public RzrqZrtYyjrListQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		startDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		queryButton = (Button) findViewById(R.id.btn_query);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		messageHandler = new ListQueryHandler(this, null);
		// 默认查询最近一个月
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is 0-based, and both format helpers add 1 to it.
		endShowDate = formatShowDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		endQueryDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// Calendar.add keeps the day of the month where it can and clamps it otherwise. A 31st
		// therefore moves back to the last day of a 30-day month rather than spilling into the
		// next month.
		c.add(Calendar.MONTH, -1);
		startShowDate = formatShowDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startQueryDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(startShowDate);
		endDateView.setText(endShowDate);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// the menu row passes the frame it was opened for
		if (param != null && param.getType() == 5 && param.getValue() instanceof Integer) {
			// Any other parameter, or null, leaves frameId as it was.
			frameId = ((Integer) param.getValue()).intValue();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == queryButton) {
			request();
		} else if (v == startDateView || v == endDateView) {
			boolean start = v == startDateView;
			String date = start ? startQueryDate : endQueryDate;
			// The picker opens on the stored query date. Characters 0–4 are the year, 4–6 the
			// month and 6–8 the day. The month is reduced by 1 because DatePickerDialog counts
			// months from 0, so an MM of 03 gives the picker 2.
			new DatePickerDialog(getContext(),
					start ? new StartDateSetListener4(this) : new EndDateSetListener4(this),
					Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8))).show();
		}
	}

	@Override
	public void request() {
		// The range is sent as newline-separated key=value pairs: ctrl 36633 is the start and
		// 36634 the end, both in the eight-digit form. All three frames use this same body; only
		// the frame and page id differ.
		String text = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=" + startQueryDate
				+ "\nctrlid_1=36634\nctrlvalue_1=" + endQueryDate;
		AppContext.sendRequest(frameId, getPageId(this), getInstanceId(), text);
	}

	@Override
	public void receive(ResponseBase data) {
		// Replies are queued as Messages instead of being handled here. what 5 marks a table and 6
		// a text record, and any other response type is dropped without sending a message.
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof QueryResponse) {
			msg.what = 5;
		} else if (data instanceof DataRecord) {
			msg.what = 6;
		} else {
			return;
		}
		messageHandler.sendMessage(msg);
	}

	/** In a cancel list a tap asks the server to cancel the row's appointment. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the two cancel frames react to taps, and only when a model exists and the position
		// lies inside its rows. The query list ignores all taps.
		if ((frameId != FRAME_APPOINT_CANCEL && frameId != FRAME_RETURN_CANCEL) || model == null
				|| position < 0 || position >= model.rowCount) {
			return;
		}
		// The contract number is read from column 2135 of the tapped row. A missing value is sent
		// as an empty string.
		String contract = model.getValue(position, COLUMN_CONTRACT);
		AppContext.sendRequest(frameId, getPageId(this), getInstanceId(),
				"ctrlcount=1\nctrlid_0=" + CTRL_CONTRACT + "\nctrlvalue_0=" + (contract == null ? "" : contract)
						+ "\nreqtype=196608");
	}

	public void showMsgDialog(int type, String message) {
		// Closing the dialog with OK goes to a ListQueryDismissListener built with this page.
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new ListQueryDismissListener(this)).create().show();
	}

	public static void handleQueryResponse(RzrqZrtYyjrListQuery page, QueryResponse response) {
		// A reply with no column ids or a negative row count is ignored, and the previous list
		// stays in place.
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		if (ids == null || rows < 0) {
			return;
		}
		int[] titleColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// Every header title gets black. A column missing either its texts or its colours leaves
		// null values and colour 0 in all its cells. The other columns are read for rows entries
		// each, so their arrays must hold at least that many.
		for (int j = 0; j < ids.length; j++) {
			titleColors[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		// totalCount and pageRowCount are both set to rows, so the whole reply is shown as a
		// single page.
		page.rowCount = rows;
		page.columnCount = ids.length;
		page.columnColors = titleColors;
		ListQueryRequest listModel = new ListQueryRequest(page);
		listModel.columnIds = ids;
		listModel.columnNames = response.getColumnNames();
		listModel.values = values;
		listModel.colors = colors;
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		page.simpleListAdapter.setModel(listModel);
		page.model = listModel;
		// The header update and the empty-list notice are posted to run on the UI thread. With 0
		// rows the adapter still receives the empty model before the notice is shown.
		page.post(new ListHeaderUpdater2(page, listModel, listModel.columnNames));
		if (rows == 0) {
			page.post(new NoSecurityMsgTask(page));
		}
	}

	/** A question is confirmed by the user; any other text is shown and the list asked again. */
	public static void handleStockData(RzrqZrtYyjrListQuery page, DataRecord record) {
		// Code 3016 opens a confirmation built from the record's title and content. Code 3000
		// clears the list and asks the user to log in, without querying the server again.
		if (record.getCode() == TEXT_QUESTION) {
			page.post(new RepurchaseConfirmTask3(page, record.getTitle(), record.getContent()));
		} else if (record.getCode() == TEXT_LOGIN) {
			page.simpleListAdapter.clearData();
			page.post(new NotifyAdapterTask2(page));
			page.post(new LoginFirstToastTask2(page));
		} else {
			// Any other code is shown, and the list is requested again at once. After a cancel,
			// the rows therefore reload without waiting for the dialog to close.
			page.showMsgDialog(record.getCode(), record.getContent());
			page.request();
		}
	}

	public static int getFrameId(RzrqZrtYyjrListQuery page) {
		return page.frameId;
	}

	public static int getPageId(RzrqZrtYyjrListQuery page) {
		// Each frame has its own page id: 3122 gives 20712, 3124 gives 20714, and 3121 or any
		// other frame gives 20711.
		switch (page.frameId) {
		case FRAME_APPOINT_CANCEL:
			return 20712;
		case FRAME_RETURN_CANCEL:
			return 20714;
		default:
			return 20711;
		}
	}

	public static int getRowCount(RzrqZrtYyjrListQuery page) {
		return page.rowCount;
	}

	public static int getColumnCount(RzrqZrtYyjrListQuery page) {
		return page.columnCount;
	}

	public static int[] getColumnIds(RzrqZrtYyjrListQuery page) {
		return page.columnColors;
	}

	public static String formatShowDate(RzrqZrtYyjrListQuery page, int year, int month, int day) {
		// month is expected 0-based, as Calendar and DatePickerDialog give it, so month 0 with day
		// 5 yields the parts 01 and 05 in a yyyy-MM-dd string.
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String formatQueryDate(RzrqZrtYyjrListQuery page, int year, int month, int day) {
		// Uses the same fields with no separators, giving the yyyyMMdd form that onClick slices by
		// character position.
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static TextView getStartDateView(RzrqZrtYyjrListQuery page) {
		return page.startDateView;
	}

	public static TextView getEndDateView(RzrqZrtYyjrListQuery page) {
		return page.endDateView;
	}

	public static String getStartShowDate(RzrqZrtYyjrListQuery page) {
		return page.startShowDate;
	}

	public static String getEndShowDate(RzrqZrtYyjrListQuery page) {
		return page.endShowDate;
	}

	public static void setStartShowDate(RzrqZrtYyjrListQuery page, Object date) {
		// The value is cast to String, so passing any other type throws ClassCastException.
		page.startShowDate = (String) date;
	}

	public static void setEndShowDate(RzrqZrtYyjrListQuery page, Object date) {
		page.endShowDate = (String) date;
	}

	public static void setStartQueryDate(RzrqZrtYyjrListQuery page, Object date) {
		page.startQueryDate = (String) date;
	}

	public static void setEndQueryDate(RzrqZrtYyjrListQuery page, Object date) {
		page.endQueryDate = (String) date;
	}

	/**
	 * Registers the page with RequestRegistry each time an id is needed and returns that id. If
	 * registration throws RequestException, it prints the stack trace and returns -1.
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
		// Each return to the foreground repeats the query with the current dates.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the registration that getInstanceId makes with RequestRegistry.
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
