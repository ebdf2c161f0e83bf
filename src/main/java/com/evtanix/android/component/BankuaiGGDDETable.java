/*
 * Shows one sector's stocks, but only after parseRuntimeParam has supplied the sector code; until
 * then request sends nothing. request registers for an instance id and sends page 2296/1278 with
 * the code, sort field and order. receive fills a TableData and posts a Runnable that installs it
 * in the adapter on the handler's thread. onForeground loads the stored sort choice and may widen
 * the requested field list, so it should come before request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ListAdapterForCnjjTable;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.TableData;

/**
 * 板块成分股的资金流向(DDE)表(2296/1278，按板块代码)：名称、现价和一列数值(排序设置选中的字段，
 * 点数值列换成涨幅)。排序字段与顺序来自 zjlx_gg_order_by_id / gg_dde_group1_select_index。
 */
public class BankuaiGGDDETable extends ListView implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	private ListAdapterForCnjjTable adapter;

	/** 排序设置选中的字段 */
	private int selectedColumnId = 34370;

	/**
	 * Sent as the request's sortorder and read from the stored group select index.
	 */
	private int sortOrder = 0;

	/** 板块代码 */
	private String sectorCode;

	/**
	 * Already holds the default sort field 34370, so the default setting never adds a column.
	 */
	private int[] columnIds = { 55, 4, 10, 34313, 34821, 34370 };

	private final Handler handler = new Handler();

	public BankuaiGGDDETable(Context context) {
		super(context);
	}

	public BankuaiGGDDETable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getSelectedColumnId(BankuaiGGDDETable table) {
		return table.selectedColumnId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new ListAdapterForCnjjTable(this);
		setAdapter(adapter);
	}

	/** 数值列在选中字段和涨幅之间切换 */
	public void onClick(View v) {
		// Runs on the click's UI thread, so the adapter is notified directly without the handler.
		adapter.formatEnabled = !adapter.formatEnabled;
		adapter.notifyDataSetChanged();
	}

	public void request() {
		// Without a sector code nothing is registered or sent.
		if (sectorCode == null) {
			return;
		}
		// Stays -1 if registration throws; the request still goes out.
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// For example, code "X" with defaults gives
		// "rowcount=30\nstartrow=0\nblockcode=X\nsortid=34370\nsortorder=0\n".
		AppContext.sendRequest(2296, 1278, instanceId, "rowcount=30\nstartrow=0\nblockcode=" + sectorCode
				+ "\nsortid=" + selectedColumnId + "\nsortorder=" + sortOrder + "\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		// Final so the posted Runnable can capture it.
		final TableData data = new TableData(this);
		data.rowCount = packet.getRowCount();
		data.columnIds = columnIds;
		data.columnCount = columnIds.length;
		data.headers = packet.getColumnNames();
		data.cells = new String[data.rowCount][columnIds.length];
		data.cellColors = new int[data.rowCount][columnIds.length];
		// Fields the packet lacks, or short arrays, fill with "--" and color 0, keeping both
		// matrices at full size.
		for (int j = 0; j < columnIds.length; j++) {
			String[] texts = packet.getColumnData(columnIds[j]);
			int[] colors = packet.getColumnColors(columnIds[j]);
			for (int i = 0; i < data.rowCount; i++) {
				data.cells[i][j] = texts != null && i < texts.length ? texts[i] : "--";
				data.cellColors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
			}
		}
		// Read only when the masked type equals 8192, with null treated as 0; otherwise totalCount
		// and startOffset keep TableData's defaults.
		if ((packet.getExtraType(34056) & 0x7000) == 8192) {
			Object total = packet.getExtraData(34056);
			data.totalCount = total == null ? 0 : ((Integer) total).intValue();
		}
		if ((packet.getExtraType(34055) & 0x7000) == 8192) {
			Object offset = packet.getExtraData(34055);
			data.startOffset = offset == null ? 0 : ((Integer) offset).intValue();
		}
		// The adapter is only touched through the handler, on the thread that created the view.
		handler.post(new Runnable() {
			public void run() {
				adapter.setData(data);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 到前台时读出排序设置，所选字段不在请求的字段里时补上 */
	public void onForeground() {
		// Falls back to 34370 and order 0 when nothing has been saved.
		selectedColumnId = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table", "zjlx_gg_order_by_id", 34370);
		sortOrder = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table", "gg_dde_group1_select_index", 0);
		// The early return keeps repeated foreground calls from appending the same id twice.
		for (int id : columnIds) {
			if (id == selectedColumnId) {
				return;
			}
		}
		int[] ids = new int[columnIds.length + 1];
		System.arraycopy(columnIds, 0, ids, 0, columnIds.length);
		ids[columnIds.length] = selectedColumnId;
		columnIds = ids;
	}

	/** 打开本页时带来的板块 */
	public void parseRuntimeParam(RuntimeParam param) {
		// Only a ClickHandler value is used; a null param or any other value leaves the previous
		// code in place.
		if (param != null && param.getValue() instanceof ClickHandler) {
			sectorCode = ((ClickHandler) param.getValue()).code;
		}
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		RequestRegistry.unregister(this);
	}

	public void onActivity() {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
