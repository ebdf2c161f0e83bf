/*
 * Shows a stock's quote header and keeps it current. request() registers the view with
 * RequestRegistry and sends the stock code from the ClickHandler that parseRuntimeParam stored.
 * receive() turns a QueryResponse into one text array and one colour array per field code and
 * posts a GuzhiHeadlineUpdateTask. fillPrices, also reachable through dispatchPrices, writes the
 * first entry of each array into the matching TextView. The state field ties clear() to the page
 * lifecycle, so a reset requested in the background waits for onForeground.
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
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.GuzhiHeadlineUpdateTask;
import com.evtanix.optimize.GuzhiPriceClickListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PriceDetailDialog;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 头部行情显示
 */
public class GuzhiHeadline extends LinearLayout implements PageLifecycleListener, DataReceiver, SelfStockListener {
	/**
	 * Field codes read from each QueryResponse; position i pairs with columnIds[i] in receive,
	 * fillPrices and resetPrices, so both arrays must keep the same length and order.
	 */
	private static final int[] fieldCodes = new int[] {
			10, 34318, 34315, 7, 8, 9, 19
	};
	private final int[] columnIds = new int[] { R.id.col_0, R.id.col_1, R.id.col_2, R.id.kaipan_value, R.id.col_5,
			R.id.col_6, R.id.col_7

	};

	private PriceDetailDialog priceHelper;

	/**
	 * 0 until the first lifecycle call, 1 in the foreground, 3 in the background, 2 in the
	 * background with a reset pending; clear() changes nothing while it is 0 or 2.
	 */
	private int state;

	public static ClickHandler getStockInfo(GuzhiHeadline owner) {
		return owner.stockInfo;
	}

	public static void dispatchPrices(GuzhiHeadline owner, String[][] newPrices, int[][] priceColors) {
		owner.fillPrices(newPrices, priceColors);
	}

	public static PriceDetailDialog getPriceHelper(GuzhiHeadline owner) {
		return owner.priceHelper;
	}

	public GuzhiHeadline(Context context) {
		super(context);
	}

	public GuzhiHeadline(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private int[] textIds = new int[]{R.id.kaipan,R.id.chengjiao,R.id.heightest,R.id.lowest};

	protected void onFinishInflate() {
		super.onFinishInflate();
		priceHelper = new PriceDetailDialog();
	}

	public void selfStockChange(boolean add, String stockCode) {

	}

	/**
	 * Registers this view as the reply receiver and returns its id; if registration throws, the
	 * trace is printed and 0 is sent as the id.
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

	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse listData = (QueryResponse) data;
			// Rows are filled below from getColumnData and getColumnColors, and fillPrices checks
			// each row for null or empty before using it.
			String[][] texts = new String[fieldCodes.length][];
			int values[][] = new int[fieldCodes.length][];
			for (int i = 0, length = fieldCodes.length; i < length; i++) {
				if (fieldCodes[i] == 4) {
					texts[i] = new String[1];
					if (listData.getExtraData(fieldCodes[i]) != null) {
						texts[i][0] = listData.getExtraData(fieldCodes[i]).toString();
					}
					values[i] = new int[1];
					values[i][0] = -1;
				} else {
					texts[i] = listData.getColumnData(fieldCodes[i]);
					values[i] = listData.getColumnColors(fieldCodes[i]);
				}
			}
			// post() queues the view update to run on the UI thread rather than on the caller's
			// thread.
			post(new GuzhiHeadlineUpdateTask(this, texts, values));
			Logger.logSpeed(2210, 1263, data.getTotal(), 10, "COMPONENT_SHOW_ENTILY");
		}
	}

	private void fillPrices(String[][] newPrices, int[][] priceColors) {
		for (int i = 0, length = fieldCodes.length; i < length; i++) {
			View targetView = findViewById(columnIds[i]);
			if (targetView instanceof TextView) {
				// 设置行情为空时，不显示
				if (newPrices[i] != null && newPrices[i].length > 0 && priceColors[i] != null
						&& priceColors[i].length > 0 && newPrices[i][0] != null) {
					// Reached only when both rows for this index are non-empty and the first text
					// is non-null; otherwise the label keeps its previous text and colour.
					TextView labelView = (TextView) targetView;
					labelView.setText(newPrices[i][0]);
					labelView.setTextColor(StringUtils.getColor(priceColors[i][0], getContext()));
					StringBuffer prefix = new StringBuffer();
					// 2是涨幅 1是涨跌
					if (i == 1 || i == 2) {
						// 如果有"-"标识，他就是负数，就不需要加 "+"
						if (newPrices[i][0].indexOf("-") >= 0) {
							// Index 1 is the change amount and 2 the percent change; "-0.35"
							// contains '-', so it is shown unchanged, and a reset's "--" likewise
							// never gains a prefix.
							labelView.setText(newPrices[i][0]);
						} else {
							// Non-negative change values get a sign prefix from StringUtils; the
							// colour was already set above from the same index.
							labelView.setText(StringUtils.getPrefix(newPrices[i][0], prefix) + newPrices[i][0]);
						}
					}
				}
			}
		}
	}

	private void bindClick() {
		this.setOnClickListener(new GuzhiPriceClickListener(this));
	}

	/**
	 * Nothing is sent unless a ClickHandler is set and its name is non-empty; the parameter string
	 * is "\r\nstockcode=" followed by that name.
	 */
	public void request() {
		if (stockInfo != null) {
			String stockcode = stockInfo.name;
			if (stockcode != null && !("".equals(stockcode))) {
				StringBuffer paramBuf = new StringBuffer();
				paramBuf.append("\r\n");
				paramBuf.append("stockcode");
				paramBuf.append("=");
				paramBuf.append(stockcode);
				AppContext.sendRequest(2223, 1253, getRequestId(), paramBuf
						.toString());
			}
		}
	}

	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String strMsgType) {
		return 0;
	}

	/**
	 * Undoes the addFavorite made in onForeground and marks the view as backgrounded, so later
	 * clears are deferred.
	 */
	public void onBackground() {
		AppContext.removeFavorite(this);
		state = 3;
	}

	public void onActivity() {
		clear();
	}

	/**
	 * A pending reset runs first, then state becomes 1; theme colours and background are read
	 * again on every return to the foreground.
	 */
	public void onForeground() {
		AppContext.addFavorite(this);
		if (state == 2) {
			resetPrices();
		}
		state = 1;
		if (!StringUtils.isAvailable()) {
			priceHelper.setGravity2(Gravity.CENTER);
		}
		updateTextColors();
		setBackgroundResource(ThemeManager.getDrawableResource(getContext(),R.drawable.stockprice_head));
	}
	
	private void updateTextColors() {
		int color = ThemeManager.getColorValue(getContext(),R.color.text_dark_color);
		for( int i=0;i<textIds.length;i++ ){
			TextView text = (TextView)findViewById(textIds[i]);
			text.setTextColor(color);
		}
	}

	public void onRemove() {
		RequestRegistry.unregister(this);
	}

	public void lock() {

	}

	public void unlock() {

	}

	private ClickHandler stockInfo;

	/**
	 * Type 30 carries a MenuData whose id 6075 opens the price dialog for the current stock; any
	 * other type supplying a ClickHandler sets the stock used by request() and the dialog and
	 * turns on click handling.
	 */
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null) {
			if (param.getType() == 30) {
				MenuData menuData = (MenuData) param.getValue();
				if (menuData.getId() == 6075) {
					priceHelper.show(getContext(), R.layout.page_gz_price, stockInfo);
				}
			} else {
				Object value = param.getValue();
				if (value instanceof ClickHandler) {
					stockInfo = (ClickHandler) value;
					bindClick();
				}
			}
		}
	}

	/**
	 * Reads what the labels show now, latest price, percent change and change amount from
	 * columnIds 0, 2 and 1; after a reset each value is "--".
	 */
	public String getWeiXinData() {
		StringBuffer sb = new StringBuffer();
		View targetView = findViewById(columnIds[0]);
		if (targetView instanceof TextView) {
			TextView labelView = (TextView) targetView;
			sb.append("最新价").append("  ").append(labelView.getText());
		}
		targetView = findViewById(columnIds[2]);
		if (targetView instanceof TextView) {
			TextView labelView = (TextView) targetView;
			sb.append("\n涨跌幅").append("  ").append(labelView.getText());
		}
		targetView = findViewById(columnIds[1]);
		if (targetView instanceof TextView) {
			TextView labelView = (TextView) targetView;
			sb.append("\n涨跌额").append("  ").append(labelView.getText());
		}
		return sb.toString();
	}

	/**
	 * Resets at once in the foreground; in the background it only sets state 2, and onForeground
	 * performs the reset.
	 */
	public void clear() {
		if (state == 1) {
			resetPrices();
		} else if (state == 3) {
			state = 2;
		}
	}

	/**
	 * Every column gets "--" with colour code -1; each row holds one non-null entry, so fillPrices
	 * writes all of them.
	 */
	private void resetPrices() {
		String[][] prices = new String[fieldCodes.length][1];
		int[][] priceColors = new int[fieldCodes.length][1];
		for (int i = 0, length = fieldCodes.length; i < length; i++) {
			prices[i][0] = "--";
			priceColors[i][0] = -1;
		}
		fillPrices(prices, priceColors);
	}

	public void syncSelfStockSuccess() {
	}

}
