/*
 * Shows one server table as a list with a notice line above it. request() sends the
 * functionId/subFunctionId query when logged in, otherwise it dispatches the login event 2602;
 * onForeground calls it, so the list reloads each time the page comes forward. receive() converts
 * a table response into row-major strings for the adapter, posts the adapter refresh, and shows a
 * no-data notice for zero rows or hides the notice otherwise. A DataRecord with code 3000 triggers
 * login, and any other record with content is shown as the notice.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.HKStockListAdapter;
import com.evtanix.optimize.NotifyListAdapterTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 港股通查询列表：打开它的菜单号(RuntimeParam 5)决定查哪张表，一条记录一行(各列"名称：值")。
 * 3318 投票查询(投票申报页的查询按钮)：已申报的投票，查询 3318/21618(页面号就近选取，挨着投票申报的 3317/21617)。
 */
public class HKStockListPage extends LinearLayout implements PageLifecycleListener, DataReceiver {

	private static final int FRAME_VOTE_QUERY = 3318;
	private static final int PAGE_VOTE_QUERY = 21618;

	/**
	 * Both ids start as the vote-query pair, so the request works even before parseRuntimeParam
	 * runs.
	 */
	private int functionId = FRAME_VOTE_QUERY;
	private int subFunctionId = PAGE_VOTE_QUERY;

	private TextView noticeText;
	private ListView listView;
	private HKStockListAdapter listAdapter;

	public HKStockListPage(Context context) {
		super(context);
	}

	public HKStockListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static HKStockListAdapter getListAdapter(HKStockListPage page) {
		return page.listAdapter;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		noticeText = (TextView) findViewById(R.id.tips);
		listView = (ListView) findViewById(R.id.listview);
		listAdapter = new HKStockListAdapter(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) data;
			int[] ids = table.getColumnIds();
			int rows = table.getRowCount();
			// A missing column list or a negative row count leaves the current list unchanged.
			if (ids == null || rows < 0) {
				return;
			}
			String[][] values = new String[rows][ids.length];
			for (int j = 0; j < ids.length; j++) {
				String[] texts = table.getColumnData(ids[j]);
				// A column with no data leaves null in that column for every row.
				for (int i = 0; texts != null && i < rows; i++) {
					values[i][j] = texts[i];
				}
			}
			// The adapter receives the new data right away, but the refresh is posted to the
			// view's queue.
			listAdapter.setTable(table.getColumnNames(), values);
			post(new NotifyListAdapterTask(this));
			// Zero rows show the no-data string; any other count passes null, which hides the
			// notice.
			post(new NoticeTask(rows == 0 ? getResources().getString(R.string.no_data_return) : null));
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == 3000) {
				gotoLogin();
			} else if (record.getContent() != null) {
				post(new NoticeTask(record.getContent()));
			}
		}
	}

	/** 列表上方的提示：无记录或服务器的文字消息；null 隐藏 */
	private class NoticeTask implements Runnable {
		/**
		 * Null means hide the notice: the text is cleared and the view set to GONE.
		 */
		final String text;

		NoticeTask(String text) {
			this.text = text;
		}

		@Override
		public void run() {
			noticeText.setText(text == null ? "" : text);
			noticeText.setVisibility(text == null ? GONE : VISIBLE);
		}
	}

	@Override
	public void request() {
		if (!AppContext.getUserSession().isLoggedIn()) {
			gotoLogin();
			return;
		}
		AppContext.sendRequest(functionId, subFunctionId, getInstanceId(), null);
	}

	private void gotoLogin() {
		RequestMessage login = new RequestMessage(0, 2602);
		login.setFlag(false);
		AppContext.dispatchEvent(login);
	}

	/**
	 * Registers the page on each request and returns the id, or -1 if registration throws.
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
		// Only a type-5 parameter whose value is 3318 changes the ids; any other parameter keeps
		// the current pair.
		if (param != null && param.getType() == 5 && (Integer) param.getValue() == FRAME_VOTE_QUERY) {
			functionId = FRAME_VOTE_QUERY;
			subFunctionId = PAGE_VOTE_QUERY;
		}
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
		// Unregisters the page, undoing the register calls made by getInstanceId.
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
