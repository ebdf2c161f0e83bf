/*
 * Static list of four stage statistics, each a title, a description and a stock-selection model id
 * at the same index. A click stores the dialog title, the description with a five-day suffix, and
 * a `RuntimeParam` of type 31 holding `StockSelectParams` for the model with period type 10. It
 * then posts a `TableDialogTask`. That task reads these values back through the static getters;
 * after the dialog closes, page 2236 is opened with the parameter.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelectStockAdapter;
import com.evtanix.optimize.SelectStockItem;
import com.evtanix.optimize.StockSelectParams;
import com.evtanix.optimize.TableDialogTask;
import com.evtanix.optimize.TwoLineItem;

/**
 * 阶段统计：阶段涨幅、跌幅、换手和创新高四种统计(选股模型 4961/4963/4964/4965)。点一项先弹出该统计的
 * 说明(TableDialogTask)，说明关闭后打开条件选股结果页 2236，统计近 5 个交易日(类型值 10)。
 */
public class HangQingJieDuanTJTable extends ListView implements AdapterView.OnItemClickListener,
		PageLifecycleListener {

	/**
	 * `TITLES`, `DESCRIPTIONS` and `MODEL_IDS` are parallel arrays indexed by list position and
	 * must stay the same length.
	 */
	private static final String[] TITLES = { "阶段涨幅", "阶段跌幅", "阶段换手", "阶段新高" };
	private static final String[] DESCRIPTIONS = { "统计期内涨幅居前的个股", "统计期内跌幅居前的个股",
			"统计期内累计换手率居前的个股", "统计期内股价创出新高的个股" };
	private static final int[] MODEL_IDS = { 4961, 4963, 4964, 4965 };
	/** 统计的区间：近 5 个交易日 */
	private static final int PERIOD_TYPE = 10;

	private String dialogTitle;
	private String dialogContent;
	private RuntimeParam gotoParam;

	/**
	 * Bound to the constructing thread's looper, so the dialog task runs on the UI thread.
	 */
	private final Handler handler = new Handler();

	public HangQingJieDuanTJTable(Context context) {
		super(context);
	}

	public HangQingJieDuanTJTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String getDialogTitle(HangQingJieDuanTJTable table) {
		return table.dialogTitle;
	}

	public static String getDialogContent(HangQingJieDuanTJTable table) {
		return table.dialogContent;
	}

	/** 说明关闭后打开结果页 2236 时带的参数 */
	public static RuntimeParam getGotoParam(HangQingJieDuanTJTable table) {
		return table.gotoParam;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		TwoLineItem[] items = new TwoLineItem[TITLES.length];
		for (int i = 0; i < TITLES.length; i++) {
			// One item per title; the model id travels with the item shown in the adapter.
			items[i] = new SelectStockItem(TITLES[i], DESCRIPTIONS[i], MODEL_IDS[i]);
		}
		SelectStockAdapter adapter = new SelectStockAdapter(getContext());
		adapter.setItems(items);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 2, for example, gives "阶段换手" with model 4964.
		dialogTitle = TITLES[position];
		dialogContent = DESCRIPTIONS[position] + "（近5个交易日）";
		// Each click replaces the previous values; the dialog always reads the latest click's
		// title, text and parameter.
		gotoParam = new RuntimeParam(31, null);
		gotoParam.setValue(new StockSelectParams(MODEL_IDS[position], PERIOD_TYPE));
		// The fields are set before posting, so the task sees them through the static getters.
		handler.post(new TableDialogTask(this));
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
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
