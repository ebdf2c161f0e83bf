/*
 * Same-day trades screen. Each return to the foreground sends a query, or calls gotoLogin when the
 * runtime data says the user is not logged in. receive copies the column-wise reply into row-major
 * tableData and tableColors, then posts TodayDealHideLoadingRunnable. TodayDealTableAdapter and
 * the posted runnables reach the views and arrays through the static getters. A record with code
 * 3000 also goes to gotoLogin, and any other record with content is passed to
 * TodayDealShowTextRunnable.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TodayDealHideLoadingRunnable;
import com.evtanix.optimize.TodayDealShowTextRunnable;
import com.evtanix.optimize.TodayDealTableAdapter;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 当日成交：进入页面时查询当天的成交(2611/20510)，一笔一行；服务器的文字消息显示在列表的位置。
 */
public class TodayDeal extends LinearLayout implements PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2611;
	public static final int PAGE_ID = 20510;

	private TextView noticeText;
	private ListView listView;
	private TodayDealTableAdapter listAdapter;
	/**
	 * Both arrays start empty rather than null, so readers see zero rows before the first reply.
	 */
	private String[][] tableData = new String[0][];
	private int[][] tableColors = new int[0][];

	public TodayDeal(Context context) {
		super(context);
	}

	public TodayDeal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		noticeText = (TextView) findViewById(R.id.tips);
		listView = (ListView) findViewById(R.id.listview);
		listAdapter = new TodayDealTableAdapter(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) data;
			int[] ids = table.getColumnIds();
			int rows = table.getRowCount();
			// Missing ids or a negative row count drops the reply and keeps the old table. Zero
			// rows gives an empty table.
			if (ids == null || rows < 0) {
				return;
			}
			// values[i][j] is row i, column j. For example, 3 rows and 5 ids give 3 by 5 arrays.
			String[][] values = new String[rows][ids.length];
			int[][] colors = new int[rows][ids.length];
			for (int j = 0; j < ids.length; j++) {
				String[] texts = table.getColumnData(ids[j]);
				int[] textColors = table.getColumnColors(ids[j]);
				// A missing column leaves null text and colour 0 in every row of that column.
				if (texts == null || textColors == null) {
					continue;
				}
				for (int i = 0; i < rows; i++) {
					values[i][j] = texts[i];
					colors[i][j] = textColors[i];
				}
			}
			// Both arrays are replaced before the runnable is posted, so the runnable reads the
			// new data.
			tableData = values;
			tableColors = colors;
			post(new TodayDealHideLoadingRunnable(this));
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 goes to gotoLogin instead of being shown.
			if (record.getCode() == 3000) {
				gotoLogin();
			} else if (record.getContent() != null) {
				// Only the content text is passed; the record's title is not.
				post(new TodayDealShowTextRunnable(this, record.getContent()));
			}
		}
	}

	@Override
	public void request() {
		// Checked before every request; when it fails, no query is sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			gotoLogin();
			return;
		}
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), null);
	}

	private void gotoLogin() {
		// A RequestMessage(0, 2602) with its flag set to false, dispatched through AppContext.
		RequestMessage login = new RequestMessage(0, 2602);
		login.setFlag(false);
		AppContext.dispatchEvent(login);
	}

	private int getInstanceId() {
		// Registers anew on every request. If registration throws, the result is -1.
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
		// After this the registry no longer holds the page.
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

	public static TextView getNoticeText(TodayDeal page) {
		return page.noticeText;
	}

	public static ListView getListView(TodayDeal page) {
		return page.listView;
	}

	public static TodayDealTableAdapter getListAdapter(TodayDeal page) {
		return page.listAdapter;
	}

	public static String[][] getTableData(TodayDeal page) {
		return page.tableData;
	}

	public static int[][] getTableColors(TodayDeal page) {
		return page.tableColors;
	}
}
