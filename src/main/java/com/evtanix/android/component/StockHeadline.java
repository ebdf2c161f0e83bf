/*
 * Shows the headline quote for one stock and displays server notices as toasts. receive handles
 * two kinds of reply. A query reply is split into per-field text and color arrays and posted as a
 * StockHeadlineUpdater; applyTexts takes arrays of that shape and fills the labels. A DataRecord
 * goes to StockHeadlineHandler2 as message 0; applyMessage takes a record and shows its content. A
 * state field lets onActivity clear the prices at once while in the foreground, or defer the clear
 * to the next onForeground. Switching stock through parseRuntimeParam also clears.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockHeadlineHandler2;
import com.evtanix.optimize.StockHeadlineUpdater;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 个股页顶部行情（最新价、涨跌、涨幅、成交量、换手、最高、最低），请求 2205/1260。
 */
public class StockHeadline extends LinearLayout implements PageLifecycleListener, DataReceiver {

	/** 显示控件与字段 id 按位置一一对应 */
	private final int[] columnIds = new int[] { R.id.col_0, R.id.col_1, R.id.col_2, R.id.col_6, R.id.col_7,
			R.id.col_8, R.id.col_9 };
	/**
	 * Position i fills the view columnIds[i], and both arrays hold seven entries.
	 */
	private static final int[] fieldCodes = new int[] { 10, 34318, 34315, 13, 34312, 8, 9 };

	/** 回到前台时按主题重设颜色的标签 */
	private final int[] colorIds = new int[] { R.id.chengjiao, R.id.huanshou, R.id.zuigao, R.id.zuidi };

	private ClickHandler stockInfo;

	/** 1 前台，3 后台，2 后台时被清空、回到前台再重置 */
	private int state;

	/**
	 * Holds the last id from RequestRegistry. It keeps its previous value, initially 0, if
	 * registration throws.
	 */
	private int requestId;

	private Handler handler = new StockHeadlineHandler2(this);

	public StockHeadline(Context context) {
		super(context);
	}

	public StockHeadline(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void applyMessage(StockHeadline headline, DataRecord record) {
		headline.showNotice(record);
	}

	public static void applyTexts(StockHeadline headline, String[][] texts, int[][] colors) {
		headline.fillPrices(texts, colors);
	}

	/** 当前的股票（code 为名称，name 为代码） */
	public ClickHandler getStockInfo() {
		return stockInfo;
	}

	/**
	 * Registers again each time a request is built.
	 */
	private int getRequestId() {
		try {
			this.requestId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse listData = (QueryResponse) data;
			String[][] texts = new String[fieldCodes.length][];
			int[][] colors = new int[fieldCodes.length][];
			for (int i = 0; i < fieldCodes.length; i++) {
				texts[i] = listData.getColumnData(fieldCodes[i]);
				colors[i] = listData.getColumnColors(fieldCodes[i]);
			}
			// The updater is posted to this view's queue, and a speed log records the reply's
			// total.
			post(new StockHeadlineUpdater(this, texts, colors));
			Logger.logSpeed(2205, 1260, data.getTotal(), 10, "COMPONENT_SHOW_ENTILY");
		} else if (data instanceof DataRecord) {
			Message m = new Message();
			m.what = 0;
			m.obj = data;
			handler.sendMessage(m);
		}
	}

	private void fillPrices(String[][] texts, int[][] colors) {
		for (int i = 0; i < fieldCodes.length; i++) {
			// Views that are missing or not TextViews are skipped, and only the first row of each
			// field is shown.
			View view = findViewById(columnIds[i]);
			// 行情为空时不显示
			if (view instanceof TextView && texts[i] != null && texts[i].length > 0 && colors[i] != null
					&& colors[i].length > 0) {
				TextView label = (TextView) view;
				label.setText(texts[i][0]);
				// The raw color goes through StringUtils.getColor. resetPrices passes -1 here.
				label.setTextColor(StringUtils.getColor(colors[i][0], getContext()));
			}
		}
	}

	public void request() {
		if (stockInfo != null) {
			// 股票代码在 name 中
			String stockcode = stockInfo.name;
			// An empty code is treated the same as having no stock.
			if (stockcode != null && !"".equals(stockcode)) {
				AppContext.sendRequest(2205, 1260, getRequestId(), "\r\nstockcode=" + stockcode);
			}
		}
	}

	public void onPageFinishInflate() {
	}

	public void onBackground() {
		state = 3;
	}

	public void onForeground() {
		// State 2 means onActivity arrived while in the background, so the deferred clear happens
		// here before the state returns to 1.
		if (state == 2) {
			resetPrices();
		}
		state = 1;
		// On every foreground the four fixed labels get the theme's dark text color, and the
		// themed background is applied.
		int color = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		for (int i = 0; i < colorIds.length; i++) {
			((TextView) findViewById(colorIds[i])).setTextColor(color);
		}
		setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stockprice_head));
	}

	public void onRemove() {
		RequestRegistry.unregister(this);
	}

	/** 清空显示，后台时等回到前台再清 */
	public void onActivity() {
		// Example: onBackground sets 3, onActivity turns it into 2, and the next onForeground
		// clears and sets 1. Before the first onForeground the state is 0, so nothing happens.
		if (state == 1) {
			resetPrices();
		} else if (state == 3) {
			state = 2;
		}
	}

	public void lock() {
	}

	public void unlock() {
	}

	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValue() instanceof ClickHandler) {
			ClickHandler stock = (ClickHandler) param.getValue();
			// 换了股票时不再显示上一只的行情
			if (stockInfo != null && stock.name != null && !stock.name.equals(stockInfo.name)) {
				// Stocks are compared by name. A null previous stock or a null new name skips the
				// clear.
				resetPrices();
			}
			stockInfo = stock;
		}
	}

	private void resetPrices() {
		// Seven "--" texts with color -1 are passed through fillPrices, which accepts them because
		// every array is non-empty.
		String[][] texts = new String[fieldCodes.length][1];
		int[][] colors = new int[fieldCodes.length][1];
		for (int i = 0; i < fieldCodes.length; i++) {
			texts[i][0] = "--";
			colors[i][0] = -1;
		}
		fillPrices(texts, colors);
	}

	private void showNotice(DataRecord record) {
		String message = record.getContent();
		// Null or empty content shows nothing.
		if (message != null && message.length() > 0) {
			CustomToast.makeText(getContext(), message, 4000, 4).show();
		}
	}
}
