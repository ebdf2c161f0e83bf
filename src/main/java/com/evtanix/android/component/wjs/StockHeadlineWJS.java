/*
 * Shows a headline quote for one stock as seven label/value rows. parseRuntimeParam stores the
 * stock, and onForeground calls request, which sends the stock name as stockcode. Replies come
 * back through receive. A QueryResponse is split into per-field text and colour arrays and posted
 * as an update task. A DataRecord is handed to the handler, and handleDataReply turns a record's
 * content into a toast. onRemove unregisters the page so it stops getting replies.
 */
package com.evtanix.android.component.wjs;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockHeadlineHandler;
import com.evtanix.optimize.StockHeadlineUpdateTask;
import com.evtanix.optimize.StringUtils;

/**
 * 个股头部行情(WJS)：最新价、涨跌、涨幅、开盘、最高、最低、成交量；服务器的文字提示以 toast 显示。
 */
public class StockHeadlineWJS extends LinearLayout implements PageLifecycleListener, DataReceiver {

	/** 请求的字段，与 labels 一一对应 */
	private static final int[] fieldCodes = new int[] { 10, 34318, 34315, 7, 8, 9, 13 };
	/**
	 * Index-aligned with fieldCodes; onFinishInflate reads labels[i] for every i below
	 * fieldCodes.length, so both arrays must have the same length.
	 */
	private static final String[] labels = new String[] { "最新", "涨跌", "涨幅", "开盘", "最高", "最低", "成交量" };

	/**
	 * One view per field code, created in onFinishInflate; updateTable writes field i into view i.
	 */
	private final TextView[] valueViews = new TextView[fieldCodes.length];
	private ClickHandler stockInfo;
	private final StockHeadlineHandler handler = new StockHeadlineHandler(this);

	public StockHeadlineWJS(Context context) {
		super(context);
	}

	public StockHeadlineWJS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the record's text as a toast, passing 2000 as the duration argument.
	 */
	public static void handleDataReply(StockHeadlineWJS that, DataRecord record) {
		CustomToast.makeText(that.getContext(), record.getContent(), 2000, 0).show();
	}

	/**
	 * 每个字段取第一行的文字和颜色；缺少的字段保留原来的显示。
	 */
	public static void updateTable(StockHeadlineWJS that, String[][] textRows, int[][] colorRows) {
		// Stops at the shorter of views and textRows. A field changes only when both its first
		// text and its first colour exist, for example textRows[2]={"1.5%"} with colorRows[2]={c}
		// sets the 涨幅 view to "1.5%" in colour c. colorRows is indexed by the same i, so it must
		// be at least as long as textRows.
		for (int i = 0; i < that.valueViews.length && i < textRows.length; i++) {
			if (textRows[i] != null && textRows[i].length > 0 && textRows[i][0] != null && colorRows[i] != null
					&& colorRows[i].length > 0) {
				that.valueViews[i].setText(textRows[i][0]);
				that.valueViews[i].setTextColor(StringUtils.getColor(colorRows[i][0], that.getContext()));
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		for (int i = 0; i < fieldCodes.length; i++) {
			LinearLayout row = new LinearLayout(getContext());
			TextView label = new TextView(getContext());
			label.setText(labels[i]);
			row.addView(label);
			// Placeholder that stays until a reply fills this field.
			valueViews[i] = new TextView(getContext());
			valueViews[i].setText("--");
			row.addView(valueViews[i]);
			addView(row);
		}
	}

	/**
	 * Registers this page for replies on every request; if registration throws, the error is
	 * logged and 0 is returned, so the request still goes out with id 0.
	 */
	private int getRequestId() {
		int requestId = 0;
		try {
			requestId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse listData = (QueryResponse) data;
			// One slot per field; updateTable skips null or empty slots, so those views keep their
			// previous text.
			String[][] texts = new String[fieldCodes.length][];
			int[][] colors = new int[fieldCodes.length][];
			for (int i = 0; i < fieldCodes.length; i++) {
				texts[i] = listData.getColumnData(fieldCodes[i]);
				colors[i] = listData.getColumnColors(fieldCodes[i]);
			}
			// View changes are deferred through post; the arrays are handed over whole and not
			// touched again here.
			post(new StockHeadlineUpdateTask(this, texts, colors));
		} else if (data instanceof DataRecord) {
			// The record travels as the message object with what 0.
			Message msg = handler.obtainMessage(0, data);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void request() {
		// Nothing is sent until parseRuntimeParam has stored a stock with a non-empty name.
		if (stockInfo != null && stockInfo.name != null && !"".equals(stockInfo.name)) {
			AppContext.sendRequest(2223, 1253, getRequestId(), "\r\nstockcode=" + stockInfo.name);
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
		// Only a ClickHandler value replaces the stored stock; any other parameter leaves the
		// previous one in place.
		if (param != null && param.getValue() instanceof ClickHandler) {
			stockInfo = (ClickHandler) param.getValue();
		}
	}
}
