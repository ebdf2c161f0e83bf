package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** Asks for the HK price-step table (lower / upper / step per row) of the entered code; the table answer goes to the receiver. */
public class StockInfoRequester extends BaseRequest {
	final TransactionHKStock page;

	public StockInfoRequester(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void request() {
		boolean buy = TransactionHKStock.isBuyMode(page);
		String body = "reqtype=262144\nctrlcount=2\n"
				+ "ctrlid_0=2102\nctrlvalue_0=" + TransactionHKStock.getStockCodeInput(page).getText().toString() + "\n"
				+ "ctrlid_1=2213\nctrlvalue_1=ggt\n"
				+ "reqctrl=" + (buy ? "4493" : "4516");
		AppContext.sendRequest(buy ? 2682 : 2604, buy ? 1804 : 1805, instanceId, body);
	}

	public void release() {
		RequestRegistry.unregister(this);
	}
}
