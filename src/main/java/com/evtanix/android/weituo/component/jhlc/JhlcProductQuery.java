/*
 * Queries cash-management product records between a start date and an end date and shows them in a
 * draggable column table. onFinishInflate wires the list, two date fields and a query button, and
 * sets both dates to today. Tapping a date field opens a DatePickerDialog whose listener receives
 * the page, and the query button calls request(). request() sends the two date strings as the
 * values of controls 36633 and 36634 to frameId with page 20240. receive() posts a
 * ProductQueryLoader for table replies and raises the login event for result code 3000.
 */
package com.evtanix.android.weituo.component.jhlc;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ProductQueryEmptyToast;
import com.evtanix.optimize.ProductQueryEndDateListener;
import com.evtanix.optimize.ProductQueryLoader;
import com.evtanix.optimize.ProductQueryRefreshTask;
import com.evtanix.optimize.ProductQueryStartDateListener;
import com.evtanix.optimize.ProductQueryTableModel;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 现金理财产品查询：按起止日期(ctrl 36633/36634，yyyyMMdd)查询，默认当天；打开时的参数(5, 功能号)决定
 * 查询的功能号。点日期框改日期，点查询按钮重查。
 */
public class JhlcProductQuery extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	/** 功能号，打开时由参数给出 */
	private int frameId = 3038;
	/** 查询的页面号 */
	private static final int QUERY_PAGE_ID = 20240;

	/**
	 * The views display the dates, while the startDate and endDate strings are what request()
	 * sends and what seeds the picker; the static setters change only the strings.
	 */
	private TextView startDateView;
	private TextView endDateView;
	private String startDate;
	private String endDate;
	private int[] headerIds;
	private int[] modelIds;
	private String[][] modelValues;

	public JhlcProductQuery(Context context) {
		super(context);
	}

	public JhlcProductQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String formatDate(JhlcProductQuery page, int year, int month, int day) {
		return DateUtil.formatDate(year, month, day);
	}

	public static void setStartDate(JhlcProductQuery page, String date) {
		page.startDate = date;
	}

	public static String getStartDate(JhlcProductQuery page) {
		return page.startDate;
	}

	public static TextView getStartDateView(JhlcProductQuery page) {
		return page.startDateView;
	}

	public static void setEndDate(JhlcProductQuery page, String date) {
		page.endDate = date;
	}

	public static String getEndDate(JhlcProductQuery page) {
		return page.endDate;
	}

	public static TextView getEndDateView(JhlcProductQuery page) {
		return page.endDateView;
	}

	public static int[] getHeaderIds(JhlcProductQuery page) {
		return page.headerIds;
	}

	public static int[] getModelIds(JhlcProductQuery page) {
		return page.modelIds;
	}

	public static String[][] getModelValues(JhlcProductQuery page) {
		return page.modelValues;
	}

	/**
	 * Any response other than a QueryResponse is ignored.
	 */
	public static void handleData(JhlcProductQuery page, ResponseBase data) {
		if (data instanceof QueryResponse) {
			page.showTable((QueryResponse) data);
		}
	}

	@Override
	public void onFinishInflate() {
		// No item-click listener is set, so rows here cannot be tapped.
		super.onFinishInflate();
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
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0 (January is 0) and is passed to DateUtil.formatDate as is.
		startDate = endDate = DateUtil.formatDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(startDate);
		endDateView.setText(endDate);
	}

	@Override
	public void onClick(View view) {
		// Each picker opens on the current date string, and its listener receives the page.
		int id = view.getId();
		if (id == R.id.query_start_date) {
			showDatePicker(startDate, new ProductQueryStartDateListener(this));
		} else if (id == R.id.query_end_date) {
			showDatePicker(endDate, new ProductQueryEndDateListener(this));
		} else if (id == R.id.btn_query) {
			request();
		}
	}

	/** yyyyMMdd 的日期打开日期选择框 */
	private void showDatePicker(String date, DatePickerDialog.OnDateSetListener listener) {
		// Reads eight leading digits as yyyyMMdd. Example: if characters 4 to 5 are "03", m is 2,
		// the zero-based month DatePickerDialog expects. A null or shorter string throws.
		int y = Integer.parseInt(date.substring(0, 4));
		int m = Integer.parseInt(date.substring(4, 6)) - 1;
		int d = Integer.parseInt(date.substring(6, 8));
		new DatePickerDialog(getContext(), listener, y, m, d).show();
	}

	private void showTable(QueryResponse data) {
		// A negative row count or missing column ids leaves the previous table as it was.
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		if (ids == null || rows < 0) {
			return;
		}
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column with no texts or no colors stays null and 0 in every row.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		headerIds = ids;
		modelIds = ids;
		modelValues = values;
		// startRow is not assigned here, so it keeps the value ProductQueryTableModel starts with.
		ProductQueryTableModel tableModel = new ProductQueryTableModel(this);
		tableModel.columnNames = data.getColumnNames();
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		// The adapter gets the model first, then the header refresh and, for zero rows, the empty
		// toast are posted.
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new ProductQueryRefreshTask(this, tableModel, tableModel.columnNames));
		if (rows == 0) {
			post(new ProductQueryEmptyToast(this));
		}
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

	@Override
	public void receive(ResponseBase data) {
		// A DataRecord with any code other than 3000 is ignored, so no message is shown.
		if (data instanceof QueryResponse) {
			post(new ProductQueryLoader(this, data));
		} else if (data instanceof DataRecord && ((DataRecord) data).getCode() == 3000) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
		}
	}

	@Override
	public void request() {
		// Login is checked first; without a session the login event is dispatched and nothing is
		// sent.
		if (!AppContext.getUserSession().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// Returns silently if a date is missing or the start comes after the end. For equal-length
		// yyyyMMdd digit strings compareTo orders like the dates, so a start ending in 0301
		// against an end ending in 0215 in the same year gives a positive result and nothing is
		// sent.
		if (startDate == null || endDate == null || startDate.compareTo(endDate) > 0) {
			return;
		}
		// Two control pairs, 36633 carrying the start date and 36634 the end date, each line
		// ending in \r\n.
		StringBuilder sb = new StringBuilder();
		sb.append("ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=").append(startDate);
		sb.append("\r\nctrlid_1=36634\r\nctrlvalue_1=").append(endDate).append("\r\n");
		AppContext.sendRequest(frameId, QUERY_PAGE_ID, getInstanceId(), sb.toString());
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only a parameter of type 5 with an Integer value replaces the default 3038.
		if (param != null && param.getType() == 5 && param.getValue() instanceof Integer) {
			frameId = ((Integer) param.getValue()).intValue();
		}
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
