/*
 * A date-range history table built on ColumnDragableTableWeiTuo. Each date is held twice: as a
 * yyyyMMdd string sent in the request, and as display text in a TextView. Both dates start at
 * today, and a DatePickerDialog updates the string and the text together. request() registers the
 * page with RequestRegistry and sends both dates. receive() tags table responses as what 1 and
 * text records as what 3 and queues them on messageHandler; the static entry points
 * handleQueryResponse and handleDataMessage then build the table or the dialog. Coming to the
 * foreground re-runs the query, and removal unregisters the page.
 */
package com.evtanix.android.weituo.component.dyh;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.EmptyDialogClickListener;
import com.evtanix.optimize.NoDataToast;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.ZjlscxHandler;
import com.evtanix.optimize.ZjlscxHeaderModel;
import com.evtanix.optimize.ZjlscxHeaderUpdateTask;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 多银行资金管理的流水查询(银证转账流水、资金流水)：按起止日期(ctrl 36633/36634，yyyyMMdd)查询(2902/20006)，
 * 按应答的列序显示；没有行时提示无数据，服务器的文字消息以对话框显示，未登录时提示先登录。
 */
public class DYHZjlscxransferHistory extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2902;
	public static final int PAGE_ID = 20006;

	private ZjlscxHandler messageHandler;
	private TextView startDateView;
	private TextView endDateView;
	/**
	 * Request form of the date, yyyyMMdd. onClick reads it by fixed character positions, so it
	 * must keep that 8-digit shape.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Filled from the last accepted response and read through the static getters. It is null until
	 * the first table arrives.
	 */
	private String[] columnNames;
	private int[] columnIds;
	private int[] headerColors;

	public DYHZjlscxransferHistory(Context context) {
		super(context);
	}

	public DYHZjlscxransferHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		messageHandler = new ZjlscxHandler(this);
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
		findViewById(R.id.btn_query).setOnClickListener(this);
		// Both dates start equal, so the first query covers only today.
		startDate = endDate = DateUtil.getToday();
		startDateView.setText(DateUtil.getTodayDisplay());
		endDateView.setText(DateUtil.getTodayDisplay());
	}

	@Override
	public void onClick(View v) {
		if (v == startDateView || v == endDateView) {
			// One listener serves both fields, and the final flag decides which date string and
			// which view the picked date updates.
			final boolean start = v == startDateView;
			// The stored yyyyMMdd string seeds the picker. Characters 0-3 are the year and 6-7 the
			// day. Characters 4-5 are the month minus one, because DatePickerDialog counts months
			// from 0, so a stored "03" opens at index 2.
			String date = start ? startDate : endDate;
			new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
					if (start) {
						// The picker's 0-based month goes straight to DateUtil, which builds both
						// the request string and the display text from the same year, month and
						// day.
						startDate = DateUtil.formatDate(year, month, day);
						startDateView.setText(DateUtil.formatDisplay(year, month, day));
					} else {
						endDate = DateUtil.formatDate(year, month, day);
						endDateView.setText(DateUtil.formatDisplay(year, month, day));
					}
				}
			}, Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8))).show();
		} else if (v.getId() == R.id.btn_query) {
			request();
		}
	}

	@Override
	public void request() {
		// When not logged in, only what 2 is queued and nothing is sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			messageHandler.sendEmptyMessage(2);
			return;
		}
		int id = -1;
		try {
			// If registration throws, the trace is printed and the request still goes out with id
			// -1.
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// The body is key=value lines joined by CRLF, and ctrlcount must match the number of
		// ctrlid_n/ctrlvalue_n pairs that follow.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, id, "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=" + startDate
				+ "\r\nctrlid_1=36634\r\nctrlvalue_1=" + endDate);
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		// Any other response type is dropped without being queued.
		if (data instanceof QueryResponse) {
			msg.what = 1;
		} else if (data instanceof DataRecord) {
			msg.what = 3;
		} else {
			return;
		}
		msg.obj = data;
		messageHandler.sendMessage(msg);
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A response without column ids, or with a negative row count, leaves the previous table
		// and column fields in place.
		if (ids == null || rows < 0) {
			return;
		}
		columnIds = ids;
		columnNames = data.getColumnNames();
		headerColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// Fills the grid column by column: column j takes the text and colour arrays for ids[j],
		// and each must hold at least rows entries. A column missing either array keeps null cells
		// and colour 0.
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
		ZjlscxHeaderModel headerModel = new ZjlscxHeaderModel(this);
		headerModel.values = values;
		headerModel.colors = colors;
		headerModel.rowCount = rows;
		headerModel.columnCount = ids.length;
		// Total and page row counts both equal rows, so the whole result is treated as one page.
		headerModel.totalCount = rows;
		headerModel.pageRowCount = rows;
		simpleListAdapter.setModel(headerModel);
		model = headerModel;
		// The header text is applied in a posted task after the adapter already holds the new
		// model. An empty result also posts the no-data toast.
		post(new ZjlscxHeaderUpdateTask(this, headerModel, columnNames));
		if (rows == 0) {
			post(new NoDataToast(this));
		}
	}

	private void showMessage(DataRecord record) {
		// The title and body come straight from the record. The OK button uses an
		// EmptyDialogClickListener bound to this page.
		new AlertDialog.Builder(getContext()).setTitle(record.getTitle()).setMessage(record.getContent())
				.setPositiveButton(getResources().getString(R.string.button_ok), new EmptyDialogClickListener(this))
				.create().show();
	}

	@Override
	public void onForeground() {
		// Each return to the foreground re-runs the query with the dates currently selected.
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
		// Undoes the registration made in request().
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

	/**
	 * Static entry points that reach the private showTable and showMessage from outside the class.
	 */
	public static void handleQueryResponse(DYHZjlscxransferHistory history, QueryResponse response) {
		history.showTable(response);
	}

	public static void handleDataMessage(DYHZjlscxransferHistory history, DataRecord record) {
		history.showMessage(record);
	}

	public static int[] getHeaderColors(DYHZjlscxransferHistory history) {
		return history.headerColors;
	}

	public static String[] getColumnNames(DYHZjlscxransferHistory history) {
		return history.columnNames;
	}

	public static int[] getColumnIds(DYHZjlscxransferHistory history) {
		return history.columnIds;
	}
}
