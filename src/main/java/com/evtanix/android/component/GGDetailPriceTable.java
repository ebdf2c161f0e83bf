/*
 * Lays out label/value pairs, two per row, for the fields from getFieldIds. It requests a
 * one-stock quote by the code held in stockInfo.name. receive takes the first row of each field
 * and stores values and colors, then sends message 1 so that refreshTable can update the views on
 * the UI thread. Subclasses change the fields, labels, request ids and handler through the
 * protected hooks.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DetailPriceTableHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 个股详细价格表(价格明细弹框 component_price_detail_dialog 中的 gg_hangqing_price)：
 * 两列“名称 值”，收到行情后经 handler(消息 1)在界面线程刷新。
 */
public class GGDetailPriceTable extends RelativeLayout implements PageLifecycleListener, DataReceiver {

	/** 最新、涨跌、涨幅、今开、昨收、最高、最低、成交量(手)、成交额、换手率 */
	private static final int[] FIELD_IDS = { 10, 34318, 34315, 7, 6, 8, 9, 13, 19, 34312 };
	/**
	 * Parallel to FIELD_IDS; the label at index i names the field at index i.
	 */
	private static final String[] LABELS = { "最新", "涨跌", "涨幅", "今开", "昨收", "最高", "最低", "成交量", "成交额", "换手" };

	protected ClickHandler stockInfo;
	/**
	 * Made by createHandler in each constructor, so a subclass can supply its own handler type.
	 */
	private final Handler handler;
	private TextView[] valueViews;
	private String[] values;
	private int[] colors;
	/**
	 * Keeps the last id from a successful registration; stays -1 if registration has never
	 * succeeded.
	 */
	private int requestId = -1;

	public GGDetailPriceTable(Context context) {
		super(context);
		handler = createHandler();
	}

	public GGDetailPriceTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = createHandler();
	}

	protected Handler createHandler() {
		return new DetailPriceTableHandler(this);
	}

	protected int[] getFieldIds() {
		return FIELD_IDS;
	}

	protected String[] getLabels() {
		return LABELS;
	}

	/**
	 * The frame and page ids are the first two arguments of the quote request; subclasses override
	 * both.
	 */
	protected int getFrameId() {
		return 2205;
	}

	protected int getPageId() {
		return 1269;
	}

	private void buildRows() {
		// Rows are built once; later calls return at once, so both onFinishInflate and
		// refreshTable can call it safely.
		if (valueViews != null) {
			return;
		}
		int[] ids = getFieldIds();
		String[] labels = getLabels();
		valueViews = new TextView[ids.length];
		LinearLayout rows = new LinearLayout(getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		// 两项一行
		for (int i = 0; i < ids.length; i += 2) {
			LinearLayout row = new LinearLayout(getContext());
			for (int j = i; j < i + 2 && j < ids.length; j++) {
				TextView label = new TextView(getContext());
				label.setText(labels[j]);
				label.setTextColor(textColor);
				label.setPadding(8, 4, 8, 4);
				row.addView(label);
				TextView value = new TextView(getContext());
				value.setText("--");
				value.setTextColor(textColor);
				value.setPadding(0, 4, 16, 4);
				row.addView(value);
				valueViews[j] = value;
			}
			rows.addView(row);
		}
		addView(rows);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		buildRows();
	}

	/** 把最近一次收到的行情写到各项上(界面线程) */
	public void refreshTable() {
		buildRows();
		// Before the first response, the placeholders "--" stay in place.
		if (values == null) {
			return;
		}
		for (int i = 0; i < valueViews.length && i < values.length; i++) {
			// A field absent from the last response keeps the text it showed before.
			if (values[i] != null) {
				valueViews[i].setText(values[i]);
				valueViews[i].setTextColor(StringUtils.getColor(colors[i], getContext()));
			}
		}
	}

	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) data;
			int[] ids = getFieldIds();
			String[] newValues = new String[ids.length];
			int[] newColors = new int[ids.length];
			for (int i = 0; i < ids.length; i++) {
				String[] column = table.getColumnData(ids[i]);
				int[] columnColors = table.getColumnColors(ids[i]);
				// Only the first row is used; a missing column gives a null value and color -1.
				newValues[i] = column != null && column.length > 0 ? column[0] : null;
				newColors[i] = columnColors != null && columnColors.length > 0 ? columnColors[0] : -1;
			}
			// Each array is replaced whole rather than edited in place.
			values = newValues;
			colors = newColors;
			handler.sendEmptyMessage(0x01);
		}
	}

	public void request() {
		// 股票代码在 name 中
		if (stockInfo != null && stockInfo.name != null && stockInfo.name.length() > 0) {
			AppContext.sendRequest(getFrameId(), getPageId(), getRequestId(), "\r\nstockcode=" + stockInfo.name);
		}
	}

	private int getRequestId() {
		try {
			requestId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	public void parseRuntimeParam(RuntimeParam param) {
		// Other runtime values are ignored, and the current stockInfo is kept.
		if (param != null && param.getValue() instanceof ClickHandler) {
			stockInfo = (ClickHandler) param.getValue();
		}
	}

	public void onRemove() {
		// Removing the pending message stops a refresh that would run after the table has been
		// removed.
		RequestRegistry.unregister(this);
		handler.removeMessages(0x01);
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onActivity() {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
