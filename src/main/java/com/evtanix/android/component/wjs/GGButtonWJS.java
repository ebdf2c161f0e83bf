/*
 * Two buttons for the stock given through parseRuntimeParam: the normal one sends an alias request
 * with name and code, and the operation one sends a detail request with the name. Both target
 * frame 2205 under an index from RequestRegistry. On foreground the view registers with AppContext
 * and runs ButtonVisibilityTask with the current favourite state; later self-stock changes post
 * the same task with the changed code, and onRemove undoes both registrations.
 */
package com.evtanix.android.component.wjs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ButtonVisibilityTask;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockListener;

/**
 * 个股页底部按钮(WJS)：普通按钮加入自选，操作按钮删除自选；两者按自选股状态只显示一个。
 */
public class GGButtonWJS extends LinearLayout implements View.OnClickListener, PageLifecycleListener, SelfStockListener, DataReceiver {

	private Button normalButton;
	private Button operationButton;
	private ClickHandler stockInfo;
	private int index = 0;

	public GGButtonWJS(Context context) {
		super(context);
	}

	public GGButtonWJS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Button getNormalButton(GGButtonWJS that) {
		return that.normalButton;
	}

	public static Button getOperationButton(GGButtonWJS that) {
		return that.operationButton;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		normalButton = new Button(getContext());
		normalButton.setText("加自选");
		normalButton.setOnClickListener(this);
		addView(normalButton);
		operationButton = new Button(getContext());
		operationButton.setText("删自选");
		operationButton.setOnClickListener(this);
		// INVISIBLE keeps the button's space; only the normal button shows until
		// ButtonVisibilityTask changes it.
		operationButton.setVisibility(View.INVISIBLE);
		addView(operationButton);
	}

	@Override
	public void onClick(View v) {
		// No stock, or one with a null or empty name, makes both clicks do nothing.
		if (stockInfo == null || stockInfo.name == null || "".equals(stockInfo.name)) {
			return;
		}
		if (v == normalButton) {
			AppContext.requestStockAlias(2205, getIndex(), stockInfo.name, stockInfo.code);
		} else if (v == operationButton) {
			AppContext.requestStockDetail(2205, getIndex(), stockInfo.name);
		}
	}

	/**
	 * Registers on every click; if that throws, the last successful index, 0 at first, is reused.
	 */
	private int getIndex() {
		try {
			index = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return index;
	}

	@Override
	public void onForeground() {
		if (stockInfo != null) {
			AppContext.addFavorite(this);
			String name = stockInfo.name;
			// Runs at once on this thread, passing the name as both the changed code and the
			// stock's name.
			new ButtonVisibilityTask(this, name, name, AppContext.isInFavorites(name)).run();
		}
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		AppContext.removeFavorite(this);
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
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		Object object = param.getValue();
		// Any other value leaves the previous stock in place.
		if (object instanceof ClickHandler) {
			stockInfo = (ClickHandler) object;
		}
	}

	@Override
	public void selfStockChange(boolean isAdd, String changedCode) {
		if (stockInfo != null) {
			// Posted, so the task runs later on the view's UI thread rather than inside the
			// callback.
			post(new ButtonVisibilityTask(this, changedCode, stockInfo.name, isAdd));
		}
	}

	/** 加/删自选的结果由 AppContext 通知 selfStockChange */
	@Override
	public void receive(ResponseBase data) {
	}

	@Override
	public void request() {
	}

	@Override
	public void syncSelfStockSuccess() {
	}
}
