/*
 * Drives a date-range history query page. onFinishInflate wires the draggable table, the two date
 * fields and the query button, and sets both ends of the range to today. Clicking a date field
 * opens a DatePickerDialog that starts from the query-format string. The query button, or a return
 * to the foreground, calls request(). Responses come back through receive(): table data goes to
 * the message handler, and text notices are posted to the view queue. The display and query date
 * strings are kept as two separate pairs and are exposed through public static accessors that take
 * the instance as their first argument.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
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
import com.evtanix.optimize.LsEndDateListener;
import com.evtanix.optimize.LsMessageHandler;
import com.evtanix.optimize.LsReviseNoticeRunnable;
import com.evtanix.optimize.LsStartDateListener;
import com.evtanix.optimize.LsTableModel;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 历史查询页的基类：起止日期(显示 yyyy-MM-dd，请求 yyyyMMdd，ctrl 36633/36634)，按子类给的帧号/页面号
 * 查询并显示表格；服务器的文字消息以对话框显示，未登录时提示先登录。
 */
public class WeituoLsComponentBase extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, DataReceiver {

	/** 子类设定的查询帧号和页面号 */
	protected int frameId;
	protected int pageId;

	private LsMessageHandler messageHandler;
	private TextView startDateView;
	private TextView endDateView;
	private String startDate;
	private String endDate;
	/**
	 * Query-format dates, sent as control values and parsed by position in showDatePicker; they
	 * must stay eight digits long or the substring calls there throw.
	 */
	private String startQueryDate;
	private String endQueryDate;
	private String reviseNotice;
	/**
	 * Created in onFinishInflate with this instance; within this class it is only handed out
	 * through getPagingState.
	 */
	private TableModel pagingState;

	public WeituoLsComponentBase(Context context) {
		super(context);
	}

	public WeituoLsComponentBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The handler and table model are created before any click or response can arrive, since
		// request() and receive() use messageHandler without a null check.
		messageHandler = new LsMessageHandler(this);
		pagingState = new LsTableModel(this);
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
		// Both ends of the range start at today, so the first query covers a single day;
		// Calendar.MONTH is zero-based and is passed to both formatters unchanged.
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
		startDate = endDate = formatDate(this, y, m, d);
		startQueryDate = endQueryDate = formatQueryDate(this, y, m, d);
		startDateView.setText(startDate);
		endDateView.setText(endDate);
	}

	@Override
	public void onClick(View v) {
		if (v == startDateView) {
			showDatePicker(startQueryDate, new LsStartDateListener(this));
		} else if (v == endDateView) {
			showDatePicker(endQueryDate, new LsEndDateListener(this));
		} else if (v.getId() == R.id.btn_query) {
			request();
		}
	}

	/**
	 * Reads the string by position: characters 0–3 are the year, 4–5 the month, 6–7 the day. The
	 * month is reduced by one because DatePickerDialog takes a zero-based month, so a month field
	 * of "03" opens the dialog on index 2. A shorter or non-numeric string throws.
	 */
	private void showDatePicker(String date, DatePickerDialog.OnDateSetListener listener) {
		int year = Integer.parseInt(date.substring(0, 4));
		int month = Integer.parseInt(date.substring(4, 6)) - 1;
		int day = Integer.parseInt(date.substring(6, 8));
		new DatePickerDialog(getContext(), listener, year, month, day).show();
	}

	@Override
	public void request() {
		// When not logged in, message 2 goes to the handler and no request is sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			messageHandler.sendEmptyMessage(2);
			return;
		}
		// The payload holds two control pairs separated by CRLF: 36633 carries startQueryDate and
		// 36634 carries endQueryDate.
		AppContext.sendRequest(frameId, pageId, getInstanceId(), "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0="
				+ startQueryDate + "\r\nctrlid_1=36634\r\nctrlvalue_1=" + endQueryDate);
	}

	@Override
	public void receive(ResponseBase data) {
		// Table data reaches the handler as message 1. A DataRecord with non-null content is
		// stored in reviseNotice, and a runnable is posted to show it. Any other response type is
		// ignored.
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = data;
			messageHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			reviseNotice = ((DataRecord) data).getContent();
			if (reviseNotice != null) {
				post(new LsReviseNoticeRunnable(this));
			}
		}
	}

	/**
	 * Registers this receiver again on every call and returns the id; if registration throws, the
	 * stack trace is printed and -1 is returned.
	 */
	protected int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void onForeground() {
		// Each return to the foreground reruns the query with the dates currently held.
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
	 * Both formatters delegate to DateUtil: the display form fills the text views, and the query
	 * form goes into the request and the date picker.
	 */
	public static String formatDate(WeituoLsComponentBase base, int year, int month, int day) {
		return DateUtil.formatDisplay(year, month, day);
	}

	public static String formatQueryDate(WeituoLsComponentBase base, int year, int month, int day) {
		return DateUtil.formatDate(year, month, day);
	}

	/**
	 * The setters replace only the field and do not touch the matching TextView, so the view text
	 * has to be set separately to keep the two in step.
	 */
	public static void setStartDate(WeituoLsComponentBase base, String date) {
		base.startDate = date;
	}

	public static void setEndDate(WeituoLsComponentBase base, String date) {
		base.endDate = date;
	}

	public static void setStartQueryDate(WeituoLsComponentBase base, String date) {
		base.startQueryDate = date;
	}

	public static void setEndQueryDate(WeituoLsComponentBase base, String date) {
		base.endQueryDate = date;
	}

	public static String getStartDate(WeituoLsComponentBase base) {
		return base.startDate;
	}

	public static String getEndDate(WeituoLsComponentBase base) {
		return base.endDate;
	}

	public static TextView getStartDateView(WeituoLsComponentBase base) {
		return base.startDateView;
	}

	public static TextView getEndDateView(WeituoLsComponentBase base) {
		return base.endDateView;
	}

	public static TableModel getPagingState(WeituoLsComponentBase base) {
		return base.pagingState;
	}

	public static String getReviseNotice(WeituoLsComponentBase base) {
		return base.reviseNotice;
	}
}
