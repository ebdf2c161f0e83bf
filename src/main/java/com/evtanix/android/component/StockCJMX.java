/*
 * Turns trade-by-trade replies into per-row maps for a list. receive keys each map by the column
 * id as text. It then swaps in both new lists under lock and sends message 1 to StockCJMXHandler.
 * The static getters give code outside the class the lock, the adapter and the current lists, and
 * since the lists are replaced rather than edited, a reader holding lock sees one whole set.
 * request polls only while the view is visible. requestOnClickToVisible and removeRequestStruct
 * start and cancel the timed request as the detail page is shown and left.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CJMXAdapterMarker;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockCJMXAdapter;
import com.evtanix.optimize.StockCJMXHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个股成交明细(GGBasePageButton 的“明细”页)：逐笔成交，每行 时间、价格、成交量(手)；
 * 收到的行按列 id 存成 Map，经 handler(消息 1)交给列表并滚到最后一行。
 */
public class StockCJMX extends ListView implements PageLifecycleListener, DataReceiver {

	/** 时间、成交价、成交量 */
	private static final int[] COLUMN_IDS = { 1, 10, 12 };

	/**
	 * Guards the paired swap of dataRows and colorRows.
	 */
	private final Object lock = new Object();
	private final StockCJMXHandler handler = new StockCJMXHandler(this);
	private StockCJMXAdapter adapter;
	/**
	 * Raw lists of Map rows. This class replaces them wholesale and never changes them in place.
	 */
	private List dataRows = new ArrayList();
	private List colorRows = new ArrayList();
	private ClickHandler stockInfo;

	public StockCJMX(Context context) {
		super(context);
	}

	public StockCJMX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int[] getColumnIds() {
		return COLUMN_IDS;
	}

	public static Object getLock(StockCJMX cjmx) {
		return cjmx.lock;
	}

	public static StockCJMXAdapter getAdapter(StockCJMX cjmx) {
		return cjmx.adapter;
	}

	public static List getDataRows(StockCJMX cjmx) {
		return cjmx.dataRows;
	}

	public static List getColorRows(StockCJMX cjmx) {
		return cjmx.colorRows;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The adapter exists only after inflation, so getAdapter returns null before that.
		adapter = new StockCJMXAdapter(this, (CJMXAdapterMarker) null);
		setAdapter(adapter);
	}

	/**
	 * Registers again on every call and returns -1 if registration throws.
	 */
	private int getRequestId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns null when there is no stock or its name is null or empty. In that case request and
	 * requestOnClickToVisible send nothing.
	 */
	private String requestText() {
		// 股票代码在 name 中
		if (stockInfo == null || stockInfo.name == null || stockInfo.name.length() == 0) {
			return null;
		}
		// The text starts with CRLF before the key, the same form StockHeadline sends.
		return "\r\nstockcode=" + stockInfo.name;
	}

	public void request() {
		String text = requestText();
		// A hidden list does not fetch, so a periodic call made while another page is showing
		// sends nothing.
		if (getVisibility() == View.VISIBLE && text != null) {
			AppContext.sendRequest(2205, 1271, getRequestId(), text);
		}
	}

	/** 切换到明细页时：登记为定时刷新的请求并马上请求一次 */
	public void requestOnClickToVisible() {
		String text = requestText();
		if (text != null) {
			// Sends the text command and then an immediate request, each with a fresh registration
			// id.
			AppContext.sendTextCommand(2205, 1271, getRequestId(), text);
			AppContext.sendRequest(2205, 1271, getRequestId(), text);
		}
	}

	/** 离开明细页时撤销定时刷新的请求 */
	public void removeRequestStruct() {
		// Sent regardless of the stock or any earlier registration.
		AppContext.sendCommand(2205, 1271, getRequestId());
	}

	public void receive(ResponseBase resp) {
		if (resp instanceof QueryResponse) {
			QueryResponse response = (QueryResponse) resp;
			int rows = response.getRowCount();
			List newRows = new ArrayList();
			List newColors = new ArrayList();
			String[][] texts = new String[COLUMN_IDS.length][];
			int[][] colors = new int[COLUMN_IDS.length][];
			for (int j = 0; j < COLUMN_IDS.length; j++) {
				texts[j] = response.getColumnData(COLUMN_IDS[j]);
				colors[j] = response.getColumnColors(COLUMN_IDS[j]);
			}
			for (int i = 0; i < rows; i++) {
				Map row = new HashMap();
				Map colorRow = new HashMap();
				for (int j = 0; j < COLUMN_IDS.length; j++) {
					// A short or missing column leaves that key out of the row map instead of
					// adding a placeholder. Example: 5 rows with a 3-entry price column leave rows
					// 3 and 4 without key "10".
					if (texts[j] != null && i < texts[j].length) {
						row.put("" + COLUMN_IDS[j], texts[j][i]);
					}
					if (colors[j] != null && i < colors[j].length) {
						colorRow.put("" + COLUMN_IDS[j], Integer.valueOf(colors[j][i]));
					}
				}
				newRows.add(row);
				newColors.add(colorRow);
			}
			// Both lists are swapped together, so a reader never pairs new texts with old colors.
			synchronized (lock) {
				dataRows = newRows;
				colorRows = newColors;
			}
			// Sent after the swap, so the handler sees the new lists.
			handler.sendEmptyMessage(1);
		}
	}

	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValue() instanceof ClickHandler) {
			stockInfo = (ClickHandler) param.getValue();
		}
	}

	public void onRemove() {
		// Cancels the timed request before unregistering.
		removeRequestStruct();
		RequestRegistry.unregister(this);
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	/** 页面重新打开（可能换了股票）：清空上一只的明细，同 StockWDMM、CJTJList */
	public void onActivity() {
		// Shows an empty list until the first reply arrives for the new stock.
		synchronized (lock) {
			dataRows = new ArrayList();
			colorRows = new ArrayList();
		}
		handler.sendEmptyMessage(1);
	}

	public void lock() {
	}

	public void unlock() {
	}
}
