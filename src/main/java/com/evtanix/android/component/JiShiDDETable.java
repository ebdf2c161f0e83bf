/*
 * Shows the live money-flow (DDE) table. request() asks query 2297/1278 for 30 rows sorted by
 * columnId in sortOrder. receive() copies every columnIds field into a JiShiTableData, with total
 * and offset when present, and posts a JiShiTableUpdateTask. onForeground() reloads the sort field
 * and order from the _sp_hexin_table preferences and adds the field to columnIds when it is
 * absent. Clicking the value column flips the adapter's showPrice flag.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.JiShiTableAdapter;
import com.evtanix.optimize.JiShiTableData;
import com.evtanix.optimize.JiShiTableUpdateTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;

/**
 * 即时资金流向(DDE)表(2297/1278)：名称、现价和一列数值(排序设置选中的字段，点数值列换成涨幅)。
 * 排序字段与顺序来自 zjlx_liquidity_order_by_id / jishi_dde_group1_select_index。
 */
public class JiShiDDETable extends ListView implements View.OnClickListener, PageLifecycleListener, DataReceiver {

	/**
	 * Created in onFinishInflate, so onClick must not run before inflation.
	 */
	private JiShiTableAdapter adapter;

	/** 排序设置选中的字段 */
	private int columnId = 3240;

	/**
	 * Sort order sent with each request, read from jishi_dde_group1_select_index. Defaults to 0.
	 */
	private int sortOrder = 0;

	/**
	 * Fields copied from each reply. onForeground may swap in a longer copy, but it never changes
	 * this array in place.
	 */
	private int[] columnIds = { 55, 4, 10, 34313, 3240 };

	private final Handler handler = new Handler();

	public JiShiDDETable(Context context) {
		super(context);
	}

	public JiShiDDETable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static JiShiTableAdapter getAdapter(JiShiDDETable table) {
		return table.adapter;
	}

	public static int getColumnId(JiShiDDETable table) {
		return table.columnId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new JiShiTableAdapter(this);
		setAdapter(adapter);
	}

	/** 数值列在选中字段和涨幅之间切换 */
	public void onClick(View v) {
		// Only redraws; no new request is sent.
		adapter.showPrice = !adapter.showPrice;
		adapter.notifyDataSetChanged();
	}

	public void request() {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// If registration failed, the request is sent with id -1. Because the field list is
		// newline-separated, the sort id and order must be current before the call, and
		// onForeground sets them.
		AppContext.sendRequest(2297, 1278, instanceId, "rowcount=30\nstartrow=0\nsortid=" + columnId
				+ "\nsortorder=" + sortOrder + "\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		JiShiTableData data = new JiShiTableData(this);
		data.rowCount = packet.getRowCount();
		data.columnIds = columnIds;
		data.columnCount = columnIds.length;
		// Grids are sized by the reply's row count and the current columnIds length.
		data.values = new String[data.rowCount][columnIds.length];
		data.colors = new int[data.rowCount][columnIds.length];
		for (int j = 0; j < columnIds.length; j++) {
			String[] texts = packet.getColumnData(columnIds[j]);
			int[] colors = packet.getColumnColors(columnIds[j]);
			for (int i = 0; i < data.rowCount; i++) {
				// An absent or short column fills with "--", and its colour with 0.
				data.values[i][j] = texts != null && i < texts.length ? texts[i] : "--";
				data.colors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
			}
		}
		// Only when the bits of the extra's type under 0x7000 equal 8192 is 34056 read as an
		// Integer total. A null value gives 0. Otherwise totalCount keeps its default.
		if ((packet.getExtraType(34056) & 0x7000) == 8192) {
			Object total = packet.getExtraData(34056);
			data.totalCount = total == null ? 0 : ((Integer) total).intValue();
		}
		// Same check for 34055, read into offset.
		if ((packet.getExtraType(34055) & 0x7000) == 8192) {
			Object offset = packet.getExtraData(34055);
			data.offset = offset == null ? 0 : ((Integer) offset).intValue();
		}
		// Posted to the view's thread through handler.
		handler.post(new JiShiTableUpdateTask(this, data));
	}

	/** 到前台时读出排序设置，所选字段不在请求的字段里时补上 */
	public void onForeground() {
		// Default 3240 when no setting is stored.
		columnId = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id", 3240);
		sortOrder = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table", "jishi_dde_group1_select_index", 0);
		for (int id : columnIds) {
			// If the field is already requested, columnIds is left as it is.
			if (id == columnId) {
				return;
			}
		}
		// Appends the sort field. For example, 34312 is not in {55, 4, 10, 34313, 3240}, so six
		// ids are requested from now on. Earlier data objects keep the old array.
		int[] ids = new int[columnIds.length + 1];
		System.arraycopy(columnIds, 0, ids, 0, columnIds.length);
		ids[columnIds.length] = columnId;
		columnIds = ids;
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		// Stops replies reaching this view after removal.
		RequestRegistry.unregister(this);
	}

	public void onActivity() {
	}

	public void parseRuntimeParam(RuntimeParam param) {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
