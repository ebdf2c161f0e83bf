/*
 * Shows a ten-row bid/ask table on the trade page and hands a tapped row's price to the registered
 * listeners. init builds one horizontal row per label, holding a label, a price cell and a volume
 * cell. Each row is tagged with its index, so onClick can find the matching price view. request
 * registers the view with RequestRegistry on first use and asks 2205/1269 for the code in
 * stockInfo. receive then copies each FIELDS pair into the cells on the UI thread. onRemove
 * cancels the request, unregisters and drops all listeners.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PriceSelectListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 交易页的五档买卖盘：卖5..卖1、买1..买5 各一行(价格、量)，数据与 StockWDMM 相同(2205/1269)。
 * 点一行把该档价格交给注册的价格选择监听(下单页填入委托价格)。
 */
public class StockWDMMView extends LinearLayout implements DataReceiver, View.OnClickListener {

	/** 每行的价格、量字段：卖5..卖1，买1..买5 */
	private static final int[][] FIELDS = { { 156, 157 }, { 152, 153 }, { 34, 35 }, { 32, 33 }, { 30, 31 },
			{ 24, 25 }, { 26, 27 }, { 28, 29 }, { 150, 151 }, { 154, 155 } };
	/**
	 * LABELS and FIELDS must keep the same length and order. Row i shows LABELS[i] and takes its
	 * price from FIELDS[i][0] and its volume from FIELDS[i][1]. The cell arrays are sized from
	 * LABELS but filled by indexing FIELDS.
	 */
	private static final String[] LABELS = { "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5" };

	private final TextView[] priceViews = new TextView[LABELS.length];
	private final TextView[] volumeViews = new TextView[LABELS.length];
	private final ArrayList<PriceSelectListener> listeners = new ArrayList<PriceSelectListener>();
	/** 当前股票，name 是代码(同 StockWDMM) */
	private ClickHandler stockInfo;
	/**
	 * -1 means not yet registered; getInstanceId replaces it with the id from RequestRegistry.
	 */
	private int instanceId = -1;

	public StockWDMMView(Context context) {
		super(context);
		init();
	}

	public StockWDMMView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		for (int i = 0; i < LABELS.length; i++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(HORIZONTAL);
			// The boxed index is how onClick maps a tapped row back to priceViews.
			row.setTag(Integer.valueOf(i));
			row.setOnClickListener(this);
			TextView label = new TextView(getContext());
			label.setText(LABELS[i]);
			label.setTextColor(textColor);
			// Widths are 0, so the weights 1:2:2 split the row between label, price and volume.
			row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			priceViews[i] = new TextView(getContext());
			priceViews[i].setGravity(Gravity.RIGHT);
			row.addView(priceViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
			volumeViews[i] = new TextView(getContext());
			volumeViews[i].setGravity(Gravity.RIGHT);
			// Volume uses a fixed color literal, and clearData resets only the price colors, so
			// the volume color does not follow the theme.
			volumeViews[i].setTextColor(0xff6a9ad1);
			row.addView(volumeViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
			// A height of 0 with weight 1 gives each of the ten rows an equal share of the view's
			// height.
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		// Every cell starts as "--" before any data arrives.
		clearData();
	}

	public void addStockWDMMSelectChangeListner(PriceSelectListener listener) {
		// Null and already-added listeners are ignored, so each listener is notified once per
		// click.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeStockWDMMSelectChangeListner(PriceSelectListener listener) {
		listeners.remove(listener);
	}

	public void setStockInfo(ClickHandler stockInfo) {
		this.stockInfo = stockInfo;
	}

	private int getInstanceId() {
		// A failed registration is only logged. instanceId stays -1, that -1 is what gets sent,
		// and the next call tries to register again.
		if (instanceId == -1) {
			try {
				instanceId = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	/** 请求当前股票的五档(服务端随后推送刷新) */
	@Override
	public void request() {
		// Nothing is sent without a non-empty stock code.
		if (stockInfo != null && stockInfo.name != null && !"".equals(stockInfo.name)) {
			AppContext.sendRequest(2205, 1269, getInstanceId(), "\r\nstockcode=" + stockInfo.name);
		}
	}

	/** 停止刷新：撤掉缓存的五档请求 */
	public void requestStopRealTimeData() {
		// This goes through getInstanceId, so it can register the view even if no request was ever
		// made.
		AppContext.sendCommand(2205, 1269, getInstanceId());
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			final QueryResponse response = (QueryResponse) data;
			// post moves the TextView updates onto the UI thread whatever thread receive runs on.
			post(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < FIELDS.length; i++) {
						setCell(priceViews[i], response.getColumnData(FIELDS[i][0]), response.getColumnColors(FIELDS[i][0]));
						setCell(volumeViews[i], response.getColumnData(FIELDS[i][1]), null);
					}
				}
			});
		}
	}

	private void setCell(TextView view, String[] values, int[] colors) {
		// Only the first value of each column is shown; a missing, empty or null column shows
		// "--".
		String text = values != null && values.length > 0 && values[0] != null ? values[0] : "--";
		view.setText(text);
		// A color of -1 keeps the current color, so a price keeps its last color until clearData
		// resets it.
		if (colors != null && colors.length > 0 && colors[0] != -1) {
			view.setTextColor(StringUtils.getColor(colors[0], getContext()));
		}
	}

	/** 清空为 "--" */
	public void clearData() {
		int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		for (int i = 0; i < LABELS.length; i++) {
			priceViews[i].setText("--");
			priceViews[i].setTextColor(textColor);
			volumeViews[i].setText("--");
		}
	}

	public void onRemove() {
		// The stop command is sent while the view is still registered, then the registration is
		// released.
		requestStopRealTimeData();
		RequestRegistry.unregister(this);
		listeners.clear();
	}

	/** 点一档：把这档的价格交给监听者 ("--" 由监听者忽略) */
	@Override
	public void onClick(View v) {
		// The text is passed on as displayed, which may be "--" when no data has arrived.
		String price = priceViews[((Integer) v.getTag()).intValue()].getText().toString();
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).notifySelectPrice(price);
		}
	}
}
