/*
 * Queries the account's holdings and shows one row per stock. receive parses a QueryResponse into
 * ChicangStockFieldValues items and posts a ChicangStockListAdapterRunnable with them to the UI
 * thread. DataRecord messages lead instead to posted refresh or reload tasks. Row clicks use the
 * last parsed list either to notify registered stock-select listeners or to dispatch a request for
 * page 2607. Registration with RequestRegistry happens at inflation and is undone in onRemove.
 */
package com.evtanix.android.weituo.component;

import com.evtanix.optimize.ActionRequestPacket;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ChicangStockFieldValues;
import com.evtanix.optimize.ChicangStockListAdapter;
import com.evtanix.optimize.ChicangStockListAdapterRunnable;
import com.evtanix.optimize.ChicangStockListDismissListener;
import com.evtanix.optimize.ChicangStockListEmptyClickListener;
import com.evtanix.optimize.ChicangStockListRefreshRunnable;
import com.evtanix.optimize.ChicangStockListReloadRunnable;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockSelectListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 持仓股票列表：查询持仓(2605/1808)，每行一个 ChicangStockFieldValues；点击一行时在交易模式下通知选股监听，
 * 否则打开委托页 2607。
 */
public class WeiTuoChicangStockList extends RelativeLayout implements AdapterView.OnItemClickListener,
		PageLifecycleListener, DataReceiver {

	/**
	 * 服务器列id。ChicangStockFieldValues 按这个顺序放值：0 名称(2103)，1 市值，2 浮动盈亏(正负定行颜色)，
	 * 3 盈亏比例，4 股票余额，5 可卖数量，6 成本价，7 当前价，8 代码(2102，不显示)。
	 */
	private static final int[] columnIds = { 2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102 };

	/**
	 * Function number sent with every query, while the page id is 2605 except in
	 * requestByRefreshByFrameid.
	 */
	private static final int FUNCTION_ID = 1808;

	private ChicangStockListAdapter adapter;
	private ListView listView;
	/**
	 * Holds the last parsed rows, assigned in receive, and onItemClick reads rows from it by list
	 * position. It is null until the first query response arrives.
	 */
	private ArrayList datas;
	/**
	 * Stays -1 if registration in initView throws, and every request then carries -1.
	 */
	private int requestId = -1;
	/** 为true时点击一行交给选股监听，不打开页面；非3000的服务器消息也不弹框 */
	private boolean inTransaction = false;
	/** 是否已收到过数据 */
	private boolean receiveDataSuccess;
	private ArrayList itemClickListeners;

	public WeiTuoChicangStockList(Context context) {
		super(context);
	}

	public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoChicangStockList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Static accessors for the helper tasks and listeners.
	 */
	public static int[] getColumnIds() {
		// Returns the shared array itself, so a caller writing into it changes the column order
		// for every list.
		return columnIds;
	}

	public static ChicangStockListAdapter getAdapter(WeiTuoChicangStockList list) {
		return list.adapter;
	}

	public static void bindItemView(WeiTuoChicangStockList list, View view, ChicangStockFieldValues values) {
		list.setResultViews(view, values);
	}

	/**
	 * Shows the server's message (title, text) in a dialog.
	 */
	public static void updateStockList(WeiTuoChicangStockList list, String title, String info) {
		list.showDialog(title, info);
	}

	@Override
	protected void onFinishInflate() {
		initView();
		super.onFinishInflate();
	}

	private void initView() {
		// The list view is optional: without R.id.stockcodelist the adapter is still created but
		// never attached, and initTheme skips the divider.
		listView = (ListView) findViewById(R.id.stockcodelist);
		if (adapter == null) {
			adapter = new ChicangStockListAdapter(this, null);
		}
		if (listView != null) {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
		try {
			// The id returned here is passed with every query this list sends.
			requestId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	public void initTheme() {
		int lineColor = ThemeManager.getColorValue(getContext(), R.color.list_divide_color);
		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		if (listView != null) {
			listView.setDivider(new android.graphics.drawable.ColorDrawable(lineColor));
			listView.setDividerHeight(1);
		}
	}

	@Override
	public void receive(ResponseBase dataPacket) {
		try {
			if (dataPacket instanceof QueryResponse) {
				// Parsing runs on whatever thread calls receive, and only the adapter update goes
				// through View.post to the UI thread.
				ArrayList items = fillItems((QueryResponse) dataPacket);
				datas = items;
				post(new ChicangStockListAdapterRunnable(this, items));
			} else if (dataPacket instanceof DataRecord) {
				DataRecord record = (DataRecord) dataPacket;
				String title = record.getTitle();
				String desc = record.getContent();
				// 3000：登录失效，用本地的提示信息
				if (record.getCode() == 3000) {
					title = getResources().getString(R.string.system_info);
					desc = getResources().getString(R.string.weituo_login_out);
					post(new ChicangStockListRefreshRunnable(this, title, desc));
				} else if (!inTransaction && !receiveDataSuccess) {
					post(new ChicangStockListReloadRunnable(this, title, desc));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after every packet, error messages and failed parses included, so it records that
		// any reply has arrived.
		receiveDataSuccess = true;
	}

	/**
	 * 解析数据包：一行一项，整行颜色按浮动盈亏(列序2)的正负定，>=0 红，否则绿。
	 */
	private ArrayList fillItems(QueryResponse packet) {
		ArrayList items = new ArrayList();
		int n = packet.getRowCount();
		// A value of "-12.5" gives false and green, while "0" gives true and red. A missing, empty
		// or unparsable value also leaves false and green.
		String[] updownValues = packet.getColumnData(columnIds[2]);
		for (int i = 0; i < n; i++) {
			ChicangStockFieldValues stockFieldValues = new ChicangStockFieldValues(this);
			boolean updown = false;
			try {
				if (updownValues != null && updownValues[i] != null && !"".equals(updownValues[i])) {
					updown = Double.parseDouble(updownValues[i]) >= 0;
				}
			} catch (NumberFormatException e) {
			}
			int color = updown ? Color.RED : Color.GREEN;
			// Every row gets all nine columns in the same colour. A column absent from the packet,
			// or shorter than the row count, stores null, while a null cell becomes "".
			for (int j = 0; j < columnIds.length; j++) {
				String value = null;
				String[] values = packet.getColumnData(columnIds[j]);
				if (values != null && values.length > i) {
					value = values[i] == null ? "" : values[i];
				}
				stockFieldValues.setValue(columnIds[j], value, color);
			}
			items.add(stockFieldValues);
		}
		return items;
	}

	private void showDialog(String title, String info) {
		// The title is shown with a trailing colon, and both the OK button and dismissal get
		// listeners built on this list.
		String sure = getResources().getString(R.string.label_ok_key);
		Dialog dlg = new AlertDialog.Builder(getContext()).setTitle(title + ":").setMessage(info)
				.setPositiveButton(sure, new ChicangStockListEmptyClickListener(this)).create();
		dlg.setOnDismissListener(new ChicangStockListDismissListener(this));
		dlg.show();
	}

	/** 列序 0..7 填进 result0..result7，盈亏比例(列序3)补上 "%" */
	private void setResultViews(View view, ChicangStockFieldValues values) {
		if (values == null) {
			return;
		}
		// Only column positions 0..7 are bound, so the code at position 8 is never shown, and a
		// layout lacking one of these ids just skips that field.
		int[] ids = { R.id.result0, R.id.result1, R.id.result2, R.id.result3, R.id.result4, R.id.result5,
				R.id.result6, R.id.result7 };
		for (int i = 0; i < ids.length; i++) {
			TextView tv = (TextView) view.findViewById(ids[i]);
			if (tv == null) {
				continue;
			}
			String text = values.getValue(columnIds[i]);
			// A null value stays empty with no percent sign, while "5.2" becomes "5.2%" and "5.2%"
			// is left as is.
			if (text == null) {
				text = "";
			} else if (i == 3 && !text.endsWith("%")) {
				text = text + "%";
			}
			tv.setText(text);
			tv.setTextColor(values.getIntValue(columnIds[i]));
		}
	}

	/**
	 * 请求查询持仓股票列表
	 */
	@Override
	public void request() {
		// request and requestByRefresh both query page 2605 with the same function and id, and
		// differ only in which AppContext call they use.
		AppContext.sendTextCommand(2605, FUNCTION_ID, requestId, null);
	}

	/**
	 * 刷新持仓股票列表
	 */
	public void requestByRefresh() {
		AppContext.sendRequest(2605, FUNCTION_ID, requestId, null);
	}

	/**
	 * 以买入/卖出页的帧号刷新持仓
	 */
	public void requestByRefreshByFrameid(int frameId) {
		// Only the page id differs from requestByRefresh.
		AppContext.sendRequest(frameId, FUNCTION_ID, requestId, null);
	}

	public void setInTransaction(boolean inTransaction) {
		this.inTransaction = inTransaction;
	}

	public void addItemClickStockSelectListner(StockSelectListener listener) {
		// The list is created on the first add and allows duplicates, and remove drops only the
		// first matching entry.
		if (itemClickListeners == null) {
			itemClickListeners = new ArrayList();
		}
		itemClickListeners.add(listener);
	}

	public void removeItemClickStockSelectListner(StockSelectListener listener) {
		if (itemClickListeners != null) {
			itemClickListeners.remove(listener);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks before the first response, or beyond the end of the last parsed list, are
		// ignored.
		if (datas == null || position >= datas.size()) {
			return;
		}
		ChicangStockFieldValues item = (ChicangStockFieldValues) datas.get(position);
		String name = item.getValue(columnIds[0]);
		String code = item.getValue(columnIds[8]);
		String amount = item.getValue(columnIds[5]);
		if (inTransaction) {
			// 与持仓列表(通用)一样按 (名称, 代码) 的位置传，可卖数量放在 label 里
			ClickHandler stock = new ClickHandler(name, code);
			if (amount != null) {
				stock.label = amount;
			}
			if (itemClickListeners != null) {
				// Listeners are notified in the order they were added, and each gets the same
				// ClickHandler.
				for (Object o : itemClickListeners) {
					((StockSelectListener) o).notifySelectStock(stock);
				}
			}
		} else {
			// 打开委托页 2607 的卖出(2604)，带上这只股票
			ActionRequestPacket request = new ActionRequestPacket(1, 2607, (byte) 1, 0);
			ModeItem stockItem = new ModeItem(name, code);
			stockItem.setOffset(2607, 2604);
			request.setParam(new RuntimeParam(21, stockItem));
			AppContext.dispatchEvent(request);
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the registration from initView, while the other lifecycle callbacks do nothing.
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

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
}
