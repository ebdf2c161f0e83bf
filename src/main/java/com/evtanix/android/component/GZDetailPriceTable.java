/*
 * Shows the same two-column price table as the stock version, with nine futures fields. It uses
 * "昨结" in place of "昨收", has no turnover field and uses its own refresh handler. Its quotes are
 * requested as 2223/1253.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.evtanix.optimize.DetailPriceTableRefreshHandler;

/**
 * 股指期货详细价格表(价格明细弹框中的 gz_price)：同个股价格表，取期货行情(2223/1253)。
 */
public class GZDetailPriceTable extends GGDetailPriceTable {

	/** 最新、涨跌、涨幅、今开、昨收、最高、最低、成交量(手)、成交额 */
	private static final int[] FIELD_IDS = { 10, 34318, 34315, 7, 6, 8, 9, 13, 19 };
	/**
	 * Parallel to FIELD_IDS. Nine entries leave the fifth row with a single pair.
	 */
	private static final String[] LABELS = { "最新", "涨跌", "涨幅", "今开", "昨结", "最高", "最低", "成交量", "成交额" };

	public GZDetailPriceTable(Context context) {
		super(context);
	}

	public GZDetailPriceTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Handler createHandler() {
		// The base class calls this from its constructor, so it must not rely on fields set in
		// this class.
		return new DetailPriceTableRefreshHandler(this);
	}

	@Override
	protected int[] getFieldIds() {
		return FIELD_IDS;
	}

	@Override
	protected String[] getLabels() {
		return LABELS;
	}

	@Override
	protected int getFrameId() {
		return 2223;
	}

	@Override
	protected int getPageId() {
		return 1253;
	}
}
