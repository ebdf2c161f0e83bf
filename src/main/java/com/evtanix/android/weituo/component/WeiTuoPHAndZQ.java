/*
 * Queries records for one chosen date and shows them in a draggable-column table. onFinishInflate
 * wires the list, the date field and the query button, and seeds queryDate and displayDate from
 * today. request sends frame 2611 with page 20512 or 20511 depending on queryType, passing
 * queryDate as control 36633. receive wraps each table or text reply in a Message for
 * WeiTuoPHAndZQHandler. handleListData and handleRecord are the static routes to the private
 * showTable and showRecord, and the other static members expose fields and the date setters.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.evtanix.optimize.DialogDismissClickListener6;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.EmptyDismissListener;
import com.evtanix.optimize.HeaderUpdateTask;
import com.evtanix.optimize.NoRecordTask;
import com.evtanix.optimize.PHAndZQListModel;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PhZqDateSetListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.WeiTuoPHAndZQHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 配号与中签查询：按所选日期查询(ctrl 36633，yyyyMMdd)。页面参数 1 为中签查询，2 为交割单，标题随之切换；
 * 无记录时显示"没有记录"，服务器的文字消息以对话框显示。
 */
public class WeiTuoPHAndZQ extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	public static final int FRAME_ID = 2611;
	public static final int PAGE_ZHONGQIAN = 20511;
	public static final int PAGE_JIAOGEDAN = 20512;

	/**
	 * what values for receive's Messages: 7 for a table, 3 for a text reply. onForeground also
	 * sends queryType as a what, so the handler sees 1 or 2 as well.
	 */
	private static final int MSG_TABLE = 7;
	private static final int MSG_RECORD = 3;

	private WeiTuoPHAndZQHandler messageHandler;
	private TextView titleView;
	private TextView dateView;
	private View noRecordView;
	private TextView noRecordText;
	/** 1 中签查询，2 交割单 */
	private int queryType = 1;
	/**
	 * Query date in eight-digit form. onClick slices it at offsets 0-4, 4-6 and 6-8, so any value
	 * stored through setQueryDate must keep that shape.
	 */
	private String queryDate;
	/**
	 * Date text shown in dateView, in DateUtil.formatDisplay form.
	 */
	private String displayDate;
	/**
	 * Column names of the last table reply.
	 */
	private String[] titles;
	/**
	 * Cell text of the last table reply, indexed [row][column].
	 */
	private String[][] dataList;
	private int[] columnIds;

	public WeiTuoPHAndZQ(Context context) {
		super(context);
	}

	public WeiTuoPHAndZQ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The handler is created here, so receive must not run before inflation finishes.
		messageHandler = new WeiTuoPHAndZQHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		titleView = (TextView) findViewById(R.id.title);
		dateView = (TextView) findViewById(R.id.et_date);
		dateView.setOnClickListener(this);
		noRecordView = findViewById(R.id.empty);
		noRecordText = (TextView) findViewById(R.id.tips);
		findViewById(R.id.btn_query).setOnClickListener(this);
		// Calendar months start at 0. Both formatters get the month as Calendar gives it.
		Calendar c = Calendar.getInstance();
		queryDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		displayDate = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dateView.setText(displayDate);
	}

	@Override
	public void onClick(View v) {
		if (v == dateView) {
			int year = Integer.parseInt(queryDate.substring(0, 4));
			// The picker also counts months from 0, so the MM digits are reduced by one before
			// opening it.
			int month = Integer.parseInt(queryDate.substring(4, 6)) - 1;
			int day = Integer.parseInt(queryDate.substring(6, 8));
			new DatePickerDialog(getContext(), new PhZqDateSetListener(this), year, month, day).show();
		} else if (v.getId() == R.id.btn_query) {
			request();
		}
	}

	@Override
	public void request() {
		// queryType 2 selects 20512; any other value, including one set by parseRuntimeParam
		// outside 1 and 2, selects 20511.
		int pageId = queryType == 2 ? PAGE_JIAOGEDAN : PAGE_ZHONGQIAN;
		// The single control is joined with CRLF: count 1, id 36633, value queryDate.
		AppContext.sendRequest(FRAME_ID, pageId, getInstanceId(), "ctrlcount=1\r\nctrlid_0=36633\r\nctrlvalue_0=" + queryDate);
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			msg.what = MSG_TABLE;
		} else if (data instanceof DataRecord) {
			msg.what = MSG_RECORD;
		} else {
			// Other response types return before any message is sent.
			return;
		}
		msg.obj = data;
		messageHandler.sendMessage(msg);
	}

	/** 表格应答：按应答的列序放进列表模型；没有行时显示"没有记录" */
	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A reply with no column ids or a negative row count leaves the current model and fields
		// unchanged.
		if (ids == null || rows < 0) {
			return;
		}
		titles = data.getColumnNames();
		columnIds = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			columnIds[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column missing text or colors is skipped; its cells stay null and 0. Each column
			// array must hold at least rows entries.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		dataList = values;
		// The model gets the reply's own column ids. All rows form one page, so totalCount and
		// pageRowCount equal rows.
		PHAndZQListModel listModel = new PHAndZQListModel(this);
		listModel.columnIds = ids;
		listModel.colors = colors;
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		simpleListAdapter.setModel(listModel);
		model = listModel;
		post(new HeaderUpdateTask(this, listModel, titles));
		// An empty reply still installs the empty model before NoRecordTask is posted.
		if (rows == 0) {
			post(new NoRecordTask(this));
		}
	}

	private void showRecord(DataRecord record) {
		String content = record.getContent();
		// Null or empty content shows no dialog. A null title becomes "".
		if (content == null || "".equals(content)) {
			return;
		}
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), record.getTitle() == null ? "" : record.getTitle(),
				content, getResources().getString(R.string.button_ok));
		// OK closes through DialogDismissClickListener6, and any dismissal runs
		// EmptyDismissListener.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissClickListener6(this, dialog));
		dialog.setOnDismissListener(new EmptyDismissListener(this));
		dialog.show();
	}

	/**
	 * Registers again on each call and returns the id, or -1 if register throws.
	 */
	private int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only an Integer value changes queryType; null or other value types keep the previous
		// value, which is 1 at start.
		if (param != null && param.getValue() instanceof Integer) {
			queryType = ((Integer) param.getValue()).intValue();
		}
	}

	@Override
	public void onForeground() {
		// queryType goes to the handler before the request, on every return to the foreground.
		messageHandler.sendEmptyMessage(queryType);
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
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	public static int[] getColumnIds(WeiTuoPHAndZQ page) {
		return page.columnIds;
	}

	public static String[] getTitles(WeiTuoPHAndZQ page) {
		return page.titles;
	}

	public static String[][] getDataList(WeiTuoPHAndZQ page) {
		return page.dataList;
	}

	public static TextView getTitleView(WeiTuoPHAndZQ page) {
		return page.titleView;
	}

	public static View getNoRecordView(WeiTuoPHAndZQ page) {
		return page.noRecordView;
	}

	public static TextView getNoRecordText(WeiTuoPHAndZQ page) {
		return page.noRecordText;
	}

	public static void handleListData(WeiTuoPHAndZQ page, QueryResponse data) {
		page.showTable(data);
	}

	public static void handleRecord(WeiTuoPHAndZQ page, DataRecord record) {
		page.showRecord(record);
	}

	public static TextView getDateView(WeiTuoPHAndZQ page) {
		return page.dateView;
	}

	public static String getDisplayDate(WeiTuoPHAndZQ page) {
		return page.displayDate;
	}

	public static void setDisplayDate(WeiTuoPHAndZQ page, String date) {
		page.displayDate = date;
	}

	public static void setQueryDate(WeiTuoPHAndZQ page, String date) {
		page.queryDate = date;
	}

	/**
	 * Delegates to DateUtil; month is the zero-based Calendar value exactly as received.
	 */
	public static String formatDisplayDate(WeiTuoPHAndZQ page, int year, int month, int day) {
		return DateUtil.formatDisplay(year, month, day);
	}

	public static String formatQueryDate(WeiTuoPHAndZQ page, int year, int month, int day) {
		return DateUtil.formatDate(year, month, day);
	}
}
