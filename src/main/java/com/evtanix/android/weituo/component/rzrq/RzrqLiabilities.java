/*
 * Shows the liability changes of a credit account for a date range in a column table. The range
 * starts as the last seven days and can be changed through two date pickers. It is sent to frame
 * 2604, page 1963, on the query button or whenever the page comes to the foreground. Each date is
 * kept both as a dashed display string and as a yyyyMMdd string used for the request and for
 * reopening a picker. Table replies go to LiabilitiesHandler2 as message 7, handleQueryResponse
 * forwards a reply to onQueryResponse, and text replies are posted as message dialogs; static
 * accessors expose the fields to helper classes.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.LiabilitiesEndDateListener2;
import com.evtanix.optimize.LiabilitiesHandler2;
import com.evtanix.optimize.LiabilitiesHeaderRunnable;
import com.evtanix.optimize.LiabilitiesListModel;
import com.evtanix.optimize.LiabilitiesMessageDialogRunnable;
import com.evtanix.optimize.LiabilitiesNoRecordRunnable;
import com.evtanix.optimize.LiabilitiesStartDateListener2;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 融资融券负债明细：按起止日期查询信用账户的负债变动（2604 框架）。
 */
public class RzrqLiabilities extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2604;
	/** 负债明细查询的页面号 */
	public static final int PAGE_ID = 1963;

	private TextView startDateView, endDateView;
	private Button queryButton;
	private View noRecordLayout;
	private TextView noRecordText;

	/** 显示用日期 yyyy-MM-dd，查询用日期 yyyyMMdd */
	private String startDateText, endDateText, startDate, endDate;

	/**
	 * Set by onQueryResponse from the latest table reply: column ids, column names, and
	 * Color.BLACK once per column.
	 */
	private int[] modelIds;
	private String[] modelData;
	private int[] headerIds;

	/**
	 * Built as a field initializer, so it is ready before any reply arrives.
	 */
	private LiabilitiesHandler2 uiHandler = new LiabilitiesHandler2(this);

	public RzrqLiabilities(Context context) {
		super(context);
	}

	public RzrqLiabilities(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		queryButton = (Button) findViewById(R.id.btn_query);
		queryButton.setOnClickListener(this);
		noRecordLayout = findViewById(R.id.empty);
		noRecordText = (TextView) findViewById(R.id.tv_empty);
		// 默认查询最近一周
		Calendar c = Calendar.getInstance();
		// Today is the end of the default range. The calendar is then moved back seven days for
		// the start; Calendar.add carries across month and year ends. The formatters turn the
		// zero-based month into 1-12.
		endDateText = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		endDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		c.add(Calendar.DATE, -7);
		startDateText = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(startDateText);
		endDateView.setText(endDateText);
	}

	@Override
	public void onClick(View v) {
		if (v == queryButton) {
			request();
		} else if (v == startDateView || v == endDateView) {
			// The picker starts from the stored query date: year from characters 0-4, month from
			// 4-6 minus 1, and day from 6-8, so a month part of "11" opens on index 10. A date
			// string shorter than 8 characters throws.
			boolean start = v == startDateView;
			String date = start ? startDate : endDate;
			DatePickerDialog dialog = new DatePickerDialog(getContext(),
					start ? new LiabilitiesStartDateListener2(this) : new LiabilitiesEndDateListener2(this),
					Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8)));
			dialog.show();
		}
	}

	@Override
	public void request() {
		StringBuilder sb = new StringBuilder();
		// Start and end go as controls 36633 and 36634 on CRLF-terminated lines, both in yyyyMMdd
		// form. Their order is not checked.
		sb.append("ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=").append(startDate)
				.append("\r\nctrlid_1=36634\r\nctrlvalue_1=").append(endDate).append("\r\n");
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), sb.toString());
	}

	@Override
	public void receive(ResponseBase data) {
		// Only table replies and text replies are handled: the first go to the handler as message
		// 7, the second as a dialog task carrying their title and content.
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = 7;
			msg.obj = data;
			uiHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			post(new LiabilitiesMessageDialogRunnable(this, record.getTitle(), record.getContent()));
		}
	}

	private void onQueryResponse(QueryResponse response) {
		// The column-major reply is transposed, so values[i][j] holds row i of column ids[j]. Null
		// ids or a negative row count return early and keep the old model. A column lacking texts
		// or colors leaves nulls and zeros.
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		if (ids == null || rows < 0) {
			return;
		}
		modelIds = ids;
		modelData = response.getColumnNames();
		headerIds = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			headerIds[j] = Color.BLACK;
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
		// The model gets only counts, values and colors; the posted header task receives the
		// column names.
		LiabilitiesListModel listModel = new LiabilitiesListModel(this);
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		listModel.totalCount = rows;
		listModel.values = values;
		listModel.colors = colors;
		simpleListAdapter.setModel(listModel);
		model = listModel;
		post(new LiabilitiesHeaderRunnable(this, listModel, modelData));
		// With zero rows, the empty model is installed first and then the no-record task is
		// posted.
		if (rows == 0) {
			post(new LiabilitiesNoRecordRunnable(this));
		}
	}

	private int getInstanceId() {
		// Registers each time it is called; a RequestException is printed and -1 returned.
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onForeground() {
		// The query is repeated on every return to the foreground, using the range stored at that
		// moment.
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
		// Removes the registration made by getInstanceId.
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

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	/**
	 * No bottom bar and no title structure, and menu selections are reported as not consumed.
	 */
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	// ---- 供 optimize 中的监听器、任务访问 ----

	public static String formatDisplayDate(RzrqLiabilities page, int year, int month, int day) {
		// Month is zero-based on input and printed as month + 1, with each part zero-padded; month
		// 5 and day 3 end as "-06-03" here and as "0603" in formatQueryDate.
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String formatQueryDate(RzrqLiabilities page, int year, int month, int day) {
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	/**
	 * Each setter casts its Object argument to String; any other type throws ClassCastException.
	 */
	public static void setStartDateText(RzrqLiabilities page, Object text) {
		page.startDateText = (String) text;
	}

	public static void setEndDateText(RzrqLiabilities page, Object text) {
		page.endDateText = (String) text;
	}

	public static void setStartDate(RzrqLiabilities page, Object date) {
		page.startDate = (String) date;
	}

	public static void setEndDate(RzrqLiabilities page, Object date) {
		page.endDate = (String) date;
	}

	public static String getStartDateText(RzrqLiabilities page) {
		return page.startDateText;
	}

	public static String getEndDateText(RzrqLiabilities page) {
		return page.endDateText;
	}

	public static TextView getStartDateView(RzrqLiabilities page) {
		return page.startDateView;
	}

	public static TextView getEndDateView(RzrqLiabilities page) {
		return page.endDateView;
	}

	public static View getNoRecordLayout(RzrqLiabilities page) {
		return page.noRecordLayout;
	}

	public static TextView getNoRecordText(RzrqLiabilities page) {
		return page.noRecordText;
	}

	public static int[] getModelIds(RzrqLiabilities page) {
		return page.modelIds;
	}

	public static String[] getModelData(RzrqLiabilities page) {
		return page.modelData;
	}

	public static int[] getHeaderIds(RzrqLiabilities page) {
		return page.headerIds;
	}

	/**
	 * Gives callers outside the class access to the private onQueryResponse.
	 */
	public static void handleQueryResponse(RzrqLiabilities page, QueryResponse response) {
		page.onQueryResponse(response);
	}
}
