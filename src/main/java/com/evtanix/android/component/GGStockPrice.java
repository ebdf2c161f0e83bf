/*
 * Hosts the stock headline and the other quote widgets. A long press on the first StockHeadline
 * found in the view tree shows a popup price table. The table is given the headline's stock info
 * and asked to request data before the popup is shown. A Timer task and the handler drive closing
 * the popup, and the static accessors give that task and handler access to the private state.
 * closePricePopup unregisters the table, dismisses the popup, cancels the timer and sets reset
 * back to true.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockPriceHandler;
import com.evtanix.optimize.StockPriceTickTask;
import com.evtanix.optimize.StockPriceTouchListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Timer;

/**
 * 个股价格页：顶部行情（StockHeadline）与盘口等组件的容器；长按行情弹出详细价格，
 * 点击弹框或 4 秒后关闭。组件的页面生命周期由 BasePage 直接分发给各子控件。
 */
public class GGStockPrice extends LinearLayout implements View.OnLongClickListener {

	/**
	 * Created with this view so that the tick task can reach it through getHandler.
	 */
	private Handler handler = new StockPriceHandler(this);

	/**
	 * Created on first use and dropped on close, because a cancelled Timer cannot schedule again.
	 */
	private Timer timer;

	private PopupWindow popupWindow;

	/** 弹框已关闭（超时已处理），超时任务不再发消息 */
	private boolean reset = true;

	public GGStockPrice(Context context) {
		super(context);
	}

	public GGStockPrice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Handler getHandler(GGStockPrice price) {
		return price.handler;
	}

	public static Timer getTimer(GGStockPrice price) {
		return price.timer;
	}

	public static PopupWindow getPopupWindow(GGStockPrice price) {
		return price.popupWindow;
	}

	public static boolean isReset(GGStockPrice price) {
		return price.reset;
	}

	public static void setReset(GGStockPrice price, boolean reset) {
		price.reset = reset;
	}

	public static void handleTimeout(GGStockPrice price) {
		price.closePricePopup();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first headline in depth-first order gets the long-click listener.
		StockHeadline headline = findHeadline(this);
		if (headline != null) {
			headline.setOnLongClickListener(this);
		}
	}

	private static StockHeadline findHeadline(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof StockHeadline) {
				return (StockHeadline) child;
			}
			if (child instanceof ViewGroup) {
				StockHeadline headline = findHeadline((ViewGroup) child);
				if (headline != null) {
					return headline;
				}
			}
		}
		return null;
	}

	public boolean onLongClick(View v) {
		if (v instanceof StockHeadline) {
			showPricePopup((StockHeadline) v);
			// Returning true consumes the long press so no click follows it.
			return true;
		}
		return false;
	}

	/** 弹出详细价格（page_gg_hangqing_price 中的价格表），并开始计时 */
	private void showPricePopup(StockHeadline headline) {
		// A second long press while the popup is up is ignored.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		View content = LayoutInflater.from(getContext()).inflate(R.layout.page_gg_hangqing_price, null);
		View priceTable = content.findViewById(R.id.gg_hangqing_price);
		// The runtime param is set before request, because the table sends nothing without a stock
		// code.
		if (priceTable instanceof PageLifecycleListener) {
			((PageLifecycleListener) priceTable).parseRuntimeParam(new RuntimeParam(1, headline.getStockInfo()));
		}
		if (priceTable instanceof DataReceiver) {
			((DataReceiver) priceTable).request();
		}
		content.setOnTouchListener(new StockPriceTouchListener(this));
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
		reset = false;
		if (timer == null) {
			timer = new Timer();
		}
		// Runs the task at once (delay 0) on the timer's own thread; the task decides when to
		// close through the handler.
		timer.schedule(new StockPriceTickTask(this), 0);
	}

	private void closePricePopup() {
		if (popupWindow != null) {
			View priceTable = popupWindow.getContentView().findViewById(R.id.gg_hangqing_price);
			// Lets the table unregister and drop its pending refresh before the popup goes away.
			if (priceTable instanceof PageLifecycleListener) {
				((PageLifecycleListener) priceTable).onRemove();
			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
		// Reset and timer are cleared even with no popup, so calling this twice does no harm.
		reset = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Closes the popup and stops the timer so neither outlives the view.
		closePricePopup();
		super.onDetachedFromWindow();
	}
}
