/*
 * Shows the credit account's debt changes between two dates as a column table that can be dragged.
 * Each end of the range is kept twice: as yyyy-MM-dd text for the two date views, and as yyyyMMdd
 * for the request and for seeding the date picker. Static setters let code outside the class
 * replace either form. request() sends the two request dates as ctrls 36633 and 36634. receive()
 * hands a QueryResponse to LiabilitiesHandler3 as message 7 and posts a DataRecord to
 * handleTextDataReply. handleQueryResponse copies the reply, column by column, into a HeaderModel
 * and into the count, id and name fields that the static getters expose.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.evtanix.optimize.LiabilitiesHandler3;
import com.evtanix.optimize.HeaderModel;
import com.evtanix.optimize.HeaderUpdateTask4;
import com.evtanix.optimize.NoRecordTask2;
import com.evtanix.optimize.StartDateSetListener5;
import com.evtanix.optimize.EndDateSetListener5;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 国金融资融券负债变动: the credit debt changes between a start and an end date, on the credit frame (2604/1963, ctrl 36633/36634
 * yyyyMMdd; shown yyyy-MM-dd).
 */
public class GuoJinRzrqLiabilities extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	/**
	 * Frame and page that request() passes to AppContext.sendRequest with the two date ctrls.
	 */
	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 1963;

	private TextView startDateView, endDateView, emptyView;
	private Button queryButton;
	/**
	 * The display and request forms are set separately. onClick parses only the request form, so
	 * changing a display date alone neither moves the picker nor alters the query.
	 */
	private String startDisplayDate, endDisplayDate, startRequestDate, endRequestDate;
	/**
	 * Set only by handleQueryResponse, so both stay 0 until the first table arrives.
	 */
	private int rowCount, columnCount;
	private int[] columnIds;
	private String[] columnNames;
	/**
	 * One Color.BLACK entry per column, filled by handleQueryResponse and returned by
	 * getHeaderIds.
	 */
	private int[] columnFlags;
	/**
	 * Created in onPageFinishInflate. receive() uses it without a check, so responses must not
	 * arrive before inflation.
	 */
	private LiabilitiesHandler3 messageHandler;

	public GuoJinRzrqLiabilities(Context context) {
		super(context);
	}

	public GuoJinRzrqLiabilities(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		// The adapter must exist before setAdapter. handleQueryResponse later gives it its model
		// through setModel.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		// The header shares the superclass handler and cannot sort, so rows keep the server's
		// order.
		header.setMhandler(handler);
		startDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		queryButton = (Button) findViewById(R.id.btn_query);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		messageHandler = new LiabilitiesHandler3(this);
		// 默认查询最近一周
		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based; both formatters add 1, so month 0 is written as 01.
		endDisplayDate = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		endRequestDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The end dates must be taken before this subtraction, because it changes the same
		// Calendar. Going back 7 days crosses month and year boundaries: day 3 of a month becomes
		// a day late in the month before.
		c.add(Calendar.DATE, -7);
		startDisplayDate = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startRequestDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(startDisplayDate);
		endDateView.setText(endDisplayDate);
	}

	@Override
	public void onClick(View v) {
		if (v == queryButton) {
			request();
		} else if (v == startDateView || v == endDateView) {
			// The picker always opens on the request form of the tapped date, never on its display
			// text.
			boolean start = v == startDateView;
			String date = start ? startRequestDate : endRequestDate;
			// Slices of yyyyMMdd: year 0–4, month 4–6 less 1 (the picker is 0-based), day 6–8. A
			// request date shorter than 8 characters makes substring throw.
			new DatePickerDialog(getContext(), start ? new StartDateSetListener5(this) : new EndDateSetListener5(this),
					Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8))).show();
		}
	}

	@Override
	public void request() {
		// Two ctrls, with the start date as 36633 and the end date as 36634, both in yyyyMMdd,
		// each pair separated by a newline.
		String text = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=" + startRequestDate
				+ "\nctrlid_1=36634\nctrlvalue_1=" + endRequestDate;
		// getInstanceId registers the page on every request and yields -1 when
		// RequestRegistry.register throws.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), text);
	}

	@Override
	public void receive(ResponseBase data) {
		// A table goes through the handler as message 7; a text record is posted straight to the
		// view. Other response types are dropped.
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = 7;
			msg.obj = data;
			messageHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			final DataRecord record = (DataRecord) data;
			post(new Runnable() {
				public void run() {
					handleTextDataReply(record);
				}
			});
		}
	}

	/** The rows of the range; none shows the empty note. */
	public static void handleQueryResponse(GuoJinRzrqLiabilities page, QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// A reply with no column ids or a negative row count leaves the previous table and fields
		// as they were.
		if (ids == null || rows < 0) {
			return;
		}
		int[] flags = new int[ids.length];
		// Cells are indexed [row][column]. A column whose texts or colors are missing keeps null
		// texts and color 0.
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
		// The page fields are filled before the header task is posted, so that task sees the new
		// counts, ids and names.
		page.rowCount = rows;
		page.columnCount = ids.length;
		page.columnIds = ids;
		page.columnNames = response.getColumnNames();
		page.columnFlags = flags;
		HeaderModel listModel = new HeaderModel(page);
		listModel.columnIds = ids;
		listModel.columnNames = page.columnNames;
		listModel.values = values;
		listModel.colors = colors;
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		page.simpleListAdapter.setModel(listModel);
		page.model = listModel;
		// View.post runs the header update and the empty note later, on the UI thread.
		page.post(new HeaderUpdateTask4(page, listModel, page.columnNames));
		// Only an empty range adds the no-record task; the model and header are still replaced
		// with an empty table.
		if (rows == 0) {
			page.post(new NoRecordTask2(page));
		}
	}

	/**
	 * With month 0 and day 5 this gives a string ending in -01-05; the page argument plays no
	 * part.
	 */
	public static String formatDisplayDate(GuoJinRzrqLiabilities page, int year, int month, int day) {
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String formatQueryDate(GuoJinRzrqLiabilities page, int year, int month, int day) {
		// Same fields as formatDisplayDate without separators, so month 0 and day 5 end in 0105.
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static TextView getStartDateView(GuoJinRzrqLiabilities page) {
		return page.startDateView;
	}

	public static TextView getEndDateView(GuoJinRzrqLiabilities page) {
		return page.endDateView;
	}

	public static TextView getEmptyView(GuoJinRzrqLiabilities page) {
		return page.emptyView;
	}

	public static String getStartDisplayDate(GuoJinRzrqLiabilities page) {
		return page.startDisplayDate;
	}

	public static String getEndDisplayDate(GuoJinRzrqLiabilities page) {
		return page.endDisplayDate;
	}

	public static void setStartDisplayDate(GuoJinRzrqLiabilities page, Object date) {
		page.startDisplayDate = (String) date;
	}

	public static void setEndDisplayDate(GuoJinRzrqLiabilities page, Object date) {
		page.endDisplayDate = (String) date;
	}

	public static void setStartQueryDate(GuoJinRzrqLiabilities page, Object date) {
		page.startRequestDate = (String) date;
	}

	public static void setEndQueryDate(GuoJinRzrqLiabilities page, Object date) {
		page.endRequestDate = (String) date;
	}

	public static int getRowCount(GuoJinRzrqLiabilities page) {
		return page.rowCount;
	}

	public static int getColumnCount(GuoJinRzrqLiabilities page) {
		return page.columnCount;
	}

	public static int[] getHeaderIds(GuoJinRzrqLiabilities page) {
		// Returns the Color.BLACK flags array, not the column ids.
		return page.columnFlags;
	}

	public static int[] getColumnIds(GuoJinRzrqLiabilities page) {
		return page.columnIds;
	}

	public static String[] getColumnNames(GuoJinRzrqLiabilities page) {
		return page.columnNames;
	}

	/**
	 * Each call registers the page again; a RequestException is printed and -1 is returned.
	 */
	private int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Coming to the front re-queries with whatever request dates are current.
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
