/*
 * Lists orders that can be cancelled and submits a cancellation. requestList asks 2683/20510 for
 * the list, and receive turns the column reply into row arrays for WithDrawalsResultAdapter.
 * Tapping a row sends 20511 with that index. submitWithDrawals sets confirmed to 1 and sends an
 * empty 20510 request. DataRecord replies are routed by code: 3000 dispatches a login request,
 * 3008 and 3009 show an alert, 3024 a confirmation, and any other code goes to an update runnable.
 * All requests share one lazily registered instance id, which onRemove releases.
 */
package com.evtanix.android.component;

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
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.WithDrawalsAlertRunnable;
import com.evtanix.optimize.WithDrawalsClickListener;
import com.evtanix.optimize.WithDrawalsConfirmRunnable;
import com.evtanix.optimize.WithDrawalsItemClickListener;
import com.evtanix.optimize.WithDrawalsNotifyRunnable;
import com.evtanix.optimize.WithDrawalsResultAdapter;
import com.evtanix.optimize.WithDrawalsUpdateRunnable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 通用撤单列表(2683)：列出可撤委托(20510)，点一行请服务端确认(20511 "keydown=ok index=N")，确认框的
 * 确定以空请求(20510)撤单；撤单成功(3008)后还有委托就重新查询，否则显示没有可撤委托。
 */
public class WithDrawalsCommon extends LinearLayout implements PageLifecycleListener, DataReceiver {

	private static final int FRAME_ID = 2683;
	private static final int PAGE_LIST = 20510;
	private static final int PAGE_ITEM = 20511;

	private WithDrawalsResultAdapter adapter;
	private TextView statusView;
	/**
	 * -1 until getInstanceId registers the page.
	 */
	private int instanceId = -1;
	/** 确认框里点了确定为 1，否则 0 */
	private int confirmed;

	public static WithDrawalsResultAdapter getAdapter(WithDrawalsCommon common) {
		return common.adapter;
	}

	public static TextView getStatusView(WithDrawalsCommon common) {
		return common.statusView;
	}

	public static int getConfirmParams(WithDrawalsCommon common) {
		return common.confirmed;
	}

	public static void requestWithDrawals(WithDrawalsCommon common) {
		common.requestList();
	}

	public static void submitWithDrawals(WithDrawalsCommon common) {
		// This uses the same page id as the list query. confirmed stays 1 until the next
		// handleItemClick, because requestList does not reset it.
		common.confirmed = 1;
		AppContext.sendRequest(FRAME_ID, PAGE_LIST, common.getInstanceId(), null);
	}

	public static void showEmptyResult(WithDrawalsCommon common) {
		// Touches views directly, so it must run on the UI thread; receive posts it.
		common.adapter.setTexts(new String[0][0]);
		common.adapter.setColors(new int[0][0]);
		common.adapter.notifyDataSetChanged();
		common.statusView.setText(common.getResources().getString(R.string.no_record_return));
		common.statusView.setVisibility(VISIBLE);
	}

	public WithDrawalsCommon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new WithDrawalsResultAdapter(this);
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new WithDrawalsItemClickListener(this));
		statusView = (TextView) findViewById(R.id.empty_note);
		// The refresh button is optional in the layout.
		Button refresh = (Button) findViewById(R.id.confirm);
		if (refresh != null) {
			refresh.setOnClickListener(new WithDrawalsClickListener(this));
		}
	}

	private int getInstanceId() {
		if (instanceId == -1) {
			try {
				instanceId = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	private void requestList() {
		AppContext.sendRequest(FRAME_ID, PAGE_LIST, getInstanceId(), null);
	}

	/** 点了第 pos 行：请服务端确认撤这一笔 */
	public void handleItemClick(int pos) {
		// The row position is sent as given, after the confirm flag is cleared.
		confirmed = 0;
		AppContext.sendRequest(FRAME_ID, PAGE_ITEM, getInstanceId(),
				"reqtype=196608\r\nkeydown=ok\r\nctrlcount=1\r\nindex=" + pos + "\r\n");
	}

	@Override
	public void request() {
		requestList();
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse response = (QueryResponse) data;
			int[] ids = response.getColumnIds();
			int rows = response.getRowCount();
			// No ids gives 0 columns; otherwise there are at least 8. With 5 ids, columns 5 to 7
			// are padding.
			int cols = ids == null ? 0 : Math.max(ids.length, 8);
			String[][] texts = new String[rows][cols];
			int[][] colors = new int[rows][cols];
			for (int c = 0; ids != null && c < ids.length; c++) {
				String[] column = response.getColumnData(ids[c]);
				int[] columnColors = response.getColumnColors(ids[c]);
				for (int r = 0; r < rows; r++) {
					// Unlike the history page, padding columns keep a color of 0 because they are
					// never written here.
					texts[r][c] = column != null && column.length > r ? column[r] : "";
					colors[r][c] = columnColors != null && columnColors.length > r ? columnColors[r] : 0xff000000;
				}
			}
			// This second pass turns nulls into "", both in padding columns and for null entries
			// inside real columns.
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < cols; c++) {
					if (texts[r][c] == null) {
						texts[r][c] = "";
					}
				}
			}
			// The adapter arrays are replaced on the calling thread; only the notify or
			// empty-state update is posted.
			adapter.setTexts(texts);
			adapter.setColors(colors);
			// An empty reply clears the list and shows the no-record note instead of refreshing
			// rows.
			if (rows == 0) {
				post(new Runnable() {
					@Override
					public void run() {
						showEmptyResult(WithDrawalsCommon.this);
					}
				});
			} else {
				post(new WithDrawalsNotifyRunnable(this));
			}
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			switch (record.getCode()) {
			case 3000: {
				// Code 3000 dispatches RequestMessage(0, 2602) with its flag set to false.
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
				break;
			}
			case 3008:
			case 3009:
				// 3008 and 3009 share one alert runnable, which receives the code to tell them
				// apart.
				post(new WithDrawalsAlertRunnable(this, record.getTitle(), record.getContent(), record.getCode()));
				break;
			case 3024:
				post(new WithDrawalsConfirmRunnable(this, record.getTitle(), record.getContent()));
				break;
			default:
				post(new WithDrawalsUpdateRunnable(this, record));
				break;
			}
		}
	}

	@Override
	public void onForeground() {
		// Every return to the foreground re-queries the list.
		requestList();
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
