/*
 * A variant of DYHBankToStock: the parent supplies the form, request and confirm flow, and this
 * class supplies its own page id, confirm title and a handler for server text records.
 * handleDataMessage is the static hook that shows such a record on the page.
 */
package com.evtanix.android.weituo.component.dyh;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.evtanix.optimize.AdapterMarker;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.StockToBankHandler;

/**
 * 多银行资金管理-证券转银行：表单和请求同银行转证券，功能页号 20003；服务器的文字消息经 StockToBankHandler
 * (what 1)显示。
 */
public class DYHStockToBank extends DYHBankToStock {

	public static final int PAGE_ID_OUT = 20003;

	private StockToBankHandler handler;

	public DYHStockToBank(Context context) {
		super(context);
	}

	public DYHStockToBank(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void handleDataMessage(DYHStockToBank page, DataRecord record) {
		page.showMessage(record);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The handler exists only after inflation, and receiveMessage depends on it being set.
		handler = new StockToBankHandler(this, (AdapterMarker) null);
	}

	@Override
	protected int getPageId() {
		return PAGE_ID_OUT;
	}

	@Override
	protected String getConfirmTitle() {
		return "证券转银行确认";
	}

	@Override
	protected void receiveMessage(DataRecord record) {
		handler.sendMessage(Message.obtain(handler, 1, record));
	}
}
