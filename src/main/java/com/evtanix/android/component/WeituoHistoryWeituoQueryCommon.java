/*
 * Queries past orders over a date range. onFinishInflate sets a default range from one month ago
 * to today, shows both dates as yyyy-MM-dd, and wires the date pickers and the query and refresh
 * buttons to helper listeners that receive this page. requestRefresh marks the page as queried,
 * posts RefreshQueryTask and sends the range to 2611/20509. receive turns the column-oriented
 * reply into row arrays, stores them on the UI thread and then posts HistoryQueryRefreshRunnable.
 * Text replies become a message dialog.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.HistoryEndDateListener;
import com.evtanix.optimize.HistoryQueryRefreshListener;
import com.evtanix.optimize.HistoryQueryRefreshRunnable;
import com.evtanix.optimize.HistoryResultAdapter;
import com.evtanix.optimize.HistoryStartDateListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryButtonClickListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RefreshQueryTask;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowMessageDialogTask2;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 按日期区间查历史委托(2611/20509，开始 36633、结束 36634，yyyyMMdd)，结果每行 8 列；日期点选，
 * 查询按钮检查日期后查询，刷新按钮按上次的区间再查。
 */
public class WeituoHistoryWeituoQueryCommon extends LinearLayout implements PageLifecycleListener, DataReceiver {

	private static final int FRAME_ID = 2611;
	private static final int PAGE_ID = 20509;

	/**
	 * Both dates are held as fixed-width yyyyMMdd digits. String order therefore equals date
	 * order, which isInputValid relies on.
	 */
	private String startDate;
	private String endDate;
	private TextView startDateView;
	private TextView endDateView;
	/**
	 * Both arrays start empty rather than null, so readers see zero rows before the first reply.
	 */
	private String[][] resultData = new String[0][0];
	private int[][] colorData = new int[0][0];
	private HistoryResultAdapter adapter;
	/**
	 * -1 until getInstanceId registers the page.
	 */
	private int requestId = -1;
	/** 查过一次后刷新才有区间可用 */
	private boolean queried;

	public static boolean canRefresh(WeituoHistoryWeituoQueryCommon c) {
		return c.queried;
	}

	public static HistoryResultAdapter getAdapter(WeituoHistoryWeituoQueryCommon c) {
		return c.adapter;
	}

	public static String[][] getResultData(WeituoHistoryWeituoQueryCommon c) {
		return c.resultData;
	}

	public static int[][] getColorData(WeituoHistoryWeituoQueryCommon c) {
		return c.colorData;
	}

	/**
	 * These setters return their argument, so a caller can assign and use the value in one
	 * expression.
	 */
	public static String[][] setStringRows(WeituoHistoryWeituoQueryCommon c, String[][] rows) {
		c.resultData = rows;
		return rows;
	}

	public static int[][] setIntRows(WeituoHistoryWeituoQueryCommon c, int[][] rows) {
		c.colorData = rows;
		return rows;
	}

	public static String setStartDate(WeituoHistoryWeituoQueryCommon c, String date) {
		c.startDate = date;
		return date;
	}

	public static String setEndDate(WeituoHistoryWeituoQueryCommon c, String date) {
		c.endDate = date;
		return date;
	}

	public static TextView getStartDateView(WeituoHistoryWeituoQueryCommon c) {
		return c.startDateView;
	}

	public static TextView getEndDateView(WeituoHistoryWeituoQueryCommon c) {
		return c.endDateView;
	}

	public static String getStartDateText(WeituoHistoryWeituoQueryCommon c) {
		return display(c.startDate);
	}

	public static String getEndDateText(WeituoHistoryWeituoQueryCommon c) {
		return display(c.endDate);
	}

	public static int getRequestId(WeituoHistoryWeituoQueryCommon c) {
		// Registers the page lazily if it has not been registered yet.
		return c.getInstanceId();
	}

	/** 开始、结束都选了，且开始不晚于结束 */
	public static boolean isInputValid(WeituoHistoryWeituoQueryCommon c) {
		if (c.startDate == null || c.endDate == null) {
			return false;
		}
		// A plain string comparison: equal dates pass, and only a reversed range shows a dialog.
		// Missing dates return false silently.
		if (c.startDate.compareTo(c.endDate) > 0) {
			c.post(new ShowMessageDialogTask2(c, c.getResources().getString(R.string.system_info), "开始日期不能晚于结束日期"));
			return false;
		}
		return true;
	}

	/** yyyyMMdd 显示为 yyyy-MM-dd */
	private static String display(String date) {
		// Null and other lengths are returned unchanged; "12345678" becomes "1234-56-78".
		if (date == null || date.length() != 8) {
			return date;
		}
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
	}

	public WeituoHistoryWeituoQueryCommon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new HistoryResultAdapter(this);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		// 默认区间：一个月前到今天
		Calendar c = Calendar.getInstance();
		// Locale.US keeps the digits ASCII whatever the device locale.
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
		endDate = f.format(c.getTime());
		// Calendar clamps the day, so day 31 becomes the last day of a shorter previous month.
		c.add(Calendar.MONTH, -1);
		startDate = f.format(c.getTime());
		startDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		startDateView.setText(display(startDate));
		endDateView.setText(display(endDate));
		startDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicker(startDate, new HistoryStartDateListener(WeituoHistoryWeituoQueryCommon.this));
			}
		});
		endDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicker(endDate, new HistoryEndDateListener(WeituoHistoryWeituoQueryCommon.this));
			}
		});
		((Button) findViewById(R.id.btn_query)).setOnClickListener(new QueryButtonClickListener(this));
		// The refresh button is optional in the layout.
		View refresh = findViewById(R.id.refresh_buttom);
		if (refresh != null) {
			refresh.setOnClickListener(new HistoryQueryRefreshListener(this));
		}
	}

	protected void showPicker(String date, DatePickerDialog.OnDateSetListener listener) {
		// Expects an 8-character yyyyMMdd string. DatePickerDialog months are zero-based, so month
		// digits "07" become 6.
		int y = Integer.parseInt(date.substring(0, 4));
		int m = Integer.parseInt(date.substring(4, 6)) - 1;
		int d = Integer.parseInt(date.substring(6));
		new DatePickerDialog(getContext(), listener, y, m, d).show();
	}

	private int getInstanceId() {
		// A failure is logged and -1 is returned and sent; the next call tries again.
		if (requestId == -1) {
			try {
				requestId = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		return requestId;
	}

	/** 清空旧结果，按当前区间查询 */
	public void requestRefresh() {
		// Set before sending, so canRefresh is true even if the request fails.
		queried = true;
		// Posted before the request goes out, so the clearing is queued ahead of the reply's
		// posted updates.
		post(new RefreshQueryTask(this));
		// Both dates travel as ctrlvalue entries of a two-control request, each key=value pair
		// ending in \r\n.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=" + startDate
				+ "\r\nctrlid_1=36634\r\nctrlvalue_1=" + endDate + "\r\nreqctrl=4223\r\nrowcount=40\r\n");
	}

	@Override
	public void request() {
		requestRefresh();
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse response = (QueryResponse) data;
			int[] ids = response.getColumnIds();
			int rows = response.getRowCount();
			// At least 8 columns even if the reply has fewer ids. With 5 ids there are 8 columns,
			// and the last 3 get "" and opaque black.
			int cols = Math.max(ids == null ? 0 : ids.length, 8);
			final String[][] texts = new String[rows][cols];
			final int[][] colors = new int[rows][cols];
			for (int c = 0; c < cols; c++) {
				String[] column = ids != null && c < ids.length ? response.getColumnData(ids[c]) : null;
				int[] columnColors = ids != null && c < ids.length ? response.getColumnColors(ids[c]) : null;
				for (int r = 0; r < rows; r++) {
					// A missing column, a short column or a null cell becomes "".
					texts[r][c] = column != null && column.length > r && column[r] != null ? column[r] : "";
					colors[r][c] = columnColors != null && columnColors.length > r ? columnColors[r] : 0xff000000;
				}
			}
			// The arrays are built on the calling thread and swapped in on the UI thread. The
			// refresh runnable, posted after this one, sees the new arrays.
			post(new Runnable() {
				@Override
				public void run() {
					resultData = texts;
					colorData = colors;
				}
			});
			post(new HistoryQueryRefreshRunnable(this));
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Title and content are passed on as received; the dialog itself is posted.
			showMessage(record.getTitle(), record.getContent());
		}
	}

	/** 服务端的文字应答：提示框 */
	protected void showMessage(String title, String content) {
		post(new ShowMessageDialogTask2(this, title, content));
	}

	@Override
	public void onForeground() {
		// Each return to the foreground re-queries the current range.
		requestRefresh();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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
	public void parseRuntimeParam(RuntimeParam param) {
	}
}
