/*
 * request registers this view with RequestRegistry to get an instance id, then sends page
 * 2295/1278 for 30 rows from row 0, sorted by switchFieldId and sortOrder. receive copies the
 * response column by column into a BankuaiTableModel and posts a BankuaiDdeRefreshTask, so the
 * adapter is updated on the handler's thread. onForeground loads the stored sort settings and
 * should run before request so the query uses them. onRemove unregisters the view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BankuaiDdeNotifyTask;
import com.evtanix.optimize.BankuaiDdeRefreshTask;
import com.evtanix.optimize.BankuaiDdeTableAdapter;
import com.evtanix.optimize.BankuaiTableModel;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;

/**
 * 板块资金流向(DDE)排名表(2295/1278)：板块名称、DDE 大单净量(34385)和一列数值(涨幅，点一行
 * 换成排序设置选中的字段)。排序字段与顺序来自 zjlx_bankuai_order_by_id / bankuai_dde_group1_select_index。
 */
public class BankuaiDdeTable extends ListView implements AdapterView.OnItemClickListener, PageLifecycleListener,
		DataReceiver {

	private BankuaiDdeTableAdapter adapter;

	/** 排序设置选中的字段，也是切换后显示的列 */
	private int switchFieldId = 34385;

	/**
	 * Sent unchanged as the request's sortorder; it comes from the stored select index and
	 * defaults to 0.
	 */
	private int sortOrder = 0;

	/**
	 * The order here is the column order of each model; onForeground may append the sort field,
	 * which makes it six ids long.
	 */
	private int[] columnIds = { 55, 4, 34385, 34313, 34821 };

	/**
	 * Bound to the looper of the thread that constructs the view; receive uses it to hand results
	 * over.
	 */
	private final Handler handler = new Handler();

	public BankuaiDdeTable(Context context) {
		super(context);
	}

	public BankuaiDdeTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static BankuaiDdeTableAdapter getAdapter(BankuaiDdeTable table) {
		return table.adapter;
	}

	public static int getSwitchFieldId(BankuaiDdeTable table) {
		return table.switchFieldId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new BankuaiDdeTableAdapter(this);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	/** 点一行：数值列在涨幅和排序字段之间切换 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The notification is posted rather than run here, so the redraw happens after the click
		// has returned.
		adapter.useSecondary = !adapter.useSecondary;
		handler.post(new BankuaiDdeNotifyTask(this));
	}

	public void request() {
		// Stays -1 when registration throws; the request is still sent with that id.
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// With the defaults the body is "rowcount=30\nstartrow=0\nsortid=34385\nsortorder=0\n".
		AppContext.sendRequest(2295, 1278, instanceId, "rowcount=30\nstartrow=0\nsortid=" + switchFieldId
				+ "\nsortorder=" + sortOrder + "\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		BankuaiTableModel model = new BankuaiTableModel(this);
		model.rowCount = packet.getRowCount();
		model.columnIds = columnIds;
		model.columnCount = columnIds.length;
		model.headers = packet.getColumnNames();
		model.cellTexts = new String[model.rowCount][columnIds.length];
		model.cellColors = new int[model.rowCount][columnIds.length];
		// A field the packet lacks, or a shorter array, gives "--" and color 0, so both matrices
		// are always rowCount by columnIds.length.
		for (int j = 0; j < columnIds.length; j++) {
			String[] texts = packet.getColumnData(columnIds[j]);
			int[] colors = packet.getColumnColors(columnIds[j]);
			for (int i = 0; i < model.rowCount; i++) {
				model.cellTexts[i][j] = texts != null && i < texts.length ? texts[i] : "--";
				model.cellColors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
			}
		}
		// BankuaiTableModel: startRow 是总行数，startColumn 是本窗口首行位置
		if ((packet.getExtraType(34056) & 0x7000) == 8192) {
			Object total = packet.getExtraData(34056);
			model.startRow = total == null ? 0 : ((Integer) total).intValue();
		}
		if ((packet.getExtraType(34055) & 0x7000) == 8192) {
			Object offset = packet.getExtraData(34055);
			model.startColumn = offset == null ? 0 : ((Integer) offset).intValue();
		}
		handler.post(new BankuaiDdeRefreshTask(this, model));
	}

	/** 到前台时读出排序设置，所选字段不在请求的字段里时补上 */
	public void onForeground() {
		// Both settings fall back to the defaults (34385, 0) when the keys have never been saved.
		switchFieldId = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table", "zjlx_bankuai_order_by_id", 34385);
		sortOrder = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table", "bankuai_dde_group1_select_index", 0);
		// Returning early when the id is already listed keeps repeated foreground calls from
		// adding duplicates; an id such as 34818 that is not listed is appended once as the sixth
		// column.
		for (int id : columnIds) {
			if (id == switchFieldId) {
				return;
			}
		}
		int[] ids = new int[columnIds.length + 1];
		System.arraycopy(columnIds, 0, ids, 0, columnIds.length);
		ids[columnIds.length] = switchFieldId;
		columnIds = ids;
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		// Unregistering stops responses registered under this view's instance id from reaching it
		// after the page is gone.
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
