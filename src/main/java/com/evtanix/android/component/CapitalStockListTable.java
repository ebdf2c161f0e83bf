/*
 * Shows holdings as a vertical LinearLayout of row views rather than a recycling list.
 * notifySetData posts to the UI thread, gives the new data to CapitalStockAdapter, drops all
 * existing rows and adds one view per adapter item. getStockListModel exposes the model the
 * adapter was created with, and getColumnIds exposes the field order.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.CapitalStockAdapter;
import com.evtanix.optimize.StockTableData;

/**
 * 我的资产页的持仓股票列表。放在页面的滚动容器里，所以不用ListView，
 * 而是把适配器的每一行依次加为子View。数据由TradeCapitalManager经notifySetData送来。
 */
public class CapitalStockListTable extends LinearLayout {

	/** 持仓列的字段id，顺序与TradeCapitalManager送来的每行数据一致 */
	private static final int[] COLUMN_IDS = { 2103, 2147, 3616, 34818,
			2124, 34318, 2122, 2117, 2125, 2102, 2121 };

	private final StockTableData model = new StockTableData(this);
	/**
	 * The adapter is created with this view and the model above; later data arrives through
	 * setData rather than by replacing the model.
	 */
	private final CapitalStockAdapter adapter = new CapitalStockAdapter(this, model);

	public CapitalStockListTable(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CapitalStockListTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public static int[] getColumnIds() {
		return COLUMN_IDS;
	}

	public StockTableData getStockListModel() {
		return model;
	}

	/** 可在任意线程调用，界面在主线程刷新 */
	public void notifySetData(final StockTableData data) {
		// Posting moves the rebuild onto the UI thread whatever the caller's thread.
		post(new Runnable() {
			@Override
			public void run() {
				adapter.setData(data);
				removeAllViews();
				for (int i = 0; i < adapter.getCount(); i++) {
					// A null convertView means every row view is built anew on each update.
					addView(adapter.getView(i, null, CapitalStockListTable.this));
				}
			}
		});
	}
}
