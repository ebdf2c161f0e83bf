/*
 * Ranks sectors with the same register, request and receive cycle as the other tables, filling a
 * TableData2 that is handed to BankuaiTableAdapter on the handler's thread. A row click turns the
 * list position into a model row through the window offset. It then dispatches a RequestMessage
 * for page 2294 whose RuntimeParam carries that row's code and name in a ClickHandler.
 * onForeground loads the stored sort choice, records it in columnIdMap and, when needed, widens
 * the requested fields.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BankuaiTableAdapter;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.TableData2;

import java.util.HashMap;
import java.util.Map;

/**
 * 板块排名表(2293/1307)：板块名称、指数现价和一列数值(涨幅，点数值列换成排序设置选中的字段)。
 * 排序字段与顺序来自排序设置页存下的 bankuai_order_by_id / bankuai_group1_select_index；
 * 点一行打开该板块的成分股页 2294(HangQingBankuaiGGTable)。
 */
public class BankuaiGGTable extends ListView implements View.OnClickListener, AdapterView.OnItemClickListener,
		PageLifecycleListener, DataReceiver {

	/** 请求和解析的字段：名称、代码、现价、涨幅、涨跌、领涨股 */
	private int[] columnIds = { 55, 4, 10, 34818, 34387, 34821 };

	/**
	 * Owns the columnMode flag that onClick toggles, and the last model installed by receive.
	 */
	private BankuaiTableAdapter adapter;

	/** 排序设置选中的字段 */
	private int currentColumnId = 34818;

	/** 排序字段 -> 显示的列 */
	private final Map<Integer, Integer> columnIdMap = new HashMap<Integer, Integer>();

	/**
	 * Sent as the request's sortorder; it comes from the stored group select index.
	 */
	private int sortOrder = 0;

	/**
	 * Created on the constructing thread; receive posts model updates through it.
	 */
	private final Handler handler = new Handler();

	public BankuaiGGTable(Context context) {
		super(context);
	}

	public BankuaiGGTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getCurrentColumnId(BankuaiGGTable table) {
		return table.currentColumnId;
	}

	public static Map<Integer, Integer> getColumnIdMap(BankuaiGGTable table) {
		return table.columnIdMap;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new BankuaiTableAdapter(this);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	/** 数值列被点击：在涨幅和选中字段之间切换 */
	public void onClick(View v) {
		// Runs on the UI thread of the click, so the adapter is notified directly.
		adapter.columnMode = !adapter.columnMode;
		adapter.notifyDataSetChanged();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TableData2 model = adapter.getModel();
		// model.sortOrder holds the window's first-row offset here, so with offset 0 a click at
		// position 3 opens row 3, and positions outside 0..rowCount-1 are ignored.
		if (model == null || position - model.sortOrder < 0 || position - model.sortOrder >= model.rowCount) {
			return;
		}
		int row = position - model.sortOrder;
		RequestMessage request = new RequestMessage(1, 2294);
		// Cells are read by field ids 4 and 55, which the field list labels as code and name, and
		// become the ClickHandler the next page receives.
		RuntimeParam param = new RuntimeParam(1, new ClickHandler(model.getCellText(row, 4), model.getCellText(row, 55)));
		// prepare runs on the param before it is attached to the request and dispatched.
		param.prepare();
		request.setParam(param);
		AppContext.dispatchEvent(request);
	}

	public void request() {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// With the defaults the body is "rowcount=30\nstartrow=0\nsortid=34818\nsortorder=0\n".
		AppContext.sendRequest(2293, 1307, instanceId, "rowcount=30\nstartrow=0\nsortid=" + currentColumnId
				+ "\nsortorder=" + sortOrder + "\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		// Final so the posted Runnable can capture it.
		final TableData2 model = new TableData2(this);
		model.rowCount = packet.getRowCount();
		model.columnIds = columnIds;
		model.columnCount = columnIds.length;
		model.titles = packet.getColumnNames();
		model.cellTexts = new String[model.rowCount][columnIds.length];
		model.cellColors = new int[model.rowCount][columnIds.length];
		// A field absent from the packet, or a shorter array, fills with "--" and color 0.
		for (int j = 0; j < columnIds.length; j++) {
			String[] texts = packet.getColumnData(columnIds[j]);
			int[] colors = packet.getColumnColors(columnIds[j]);
			for (int i = 0; i < model.rowCount; i++) {
				model.cellTexts[i][j] = texts != null && i < texts.length ? texts[i] : "--";
				model.cellColors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
			}
		}
		// TableData2: sortColumn 是总行数，sortOrder 是本窗口首行位置
		if ((packet.getExtraType(34056) & 0x7000) == 8192) {
			// Set only when the masked type equals 8192; a null value becomes 0.
			Object total = packet.getExtraData(34056);
			model.sortColumn = total == null ? 0 : ((Integer) total).intValue();
		}
		if ((packet.getExtraType(34055) & 0x7000) == 8192) {
			Object offset = packet.getExtraData(34055);
			model.sortOrder = offset == null ? 0 : ((Integer) offset).intValue();
		}
		handler.post(new Runnable() {
			public void run() {
				adapter.setModel(model);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 到前台时读出排序设置，所选字段不在请求的字段里时补上 */
	public void onForeground() {
		// Defaults are 34818 and 0 when nothing is stored.
		currentColumnId = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table", "bankuai_order_by_id", 34818);
		sortOrder = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table", "bankuai_group1_select_index", 0);
		// The selected id maps to itself, and entries are never removed, so the map gathers every
		// id chosen while the view lives.
		columnIdMap.put(currentColumnId, currentColumnId);
		// Returning early when the id is present keeps repeated foreground calls from duplicating
		// it.
		for (int id : columnIds) {
			if (id == currentColumnId) {
				return;
			}
		}
		int[] ids = new int[columnIds.length + 1];
		System.arraycopy(columnIds, 0, ids, 0, columnIds.length);
		ids[columnIds.length] = currentColumnId;
		columnIds = ids;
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

	public void parseRuntimeParam(RuntimeParam param) {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
