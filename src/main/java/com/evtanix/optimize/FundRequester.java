package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/**
 * Asks for the buyable (buy page, reqctrl 4492 as PriceChangeRequestClient) or sellable (sell page,
 * 4515) amount of the entered HK code at the entered price; the answer's field 34818 goes to the receiver.
 */
public class FundRequester extends BaseRequest {
	final TransactionHKStock page;

	public FundRequester(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void request() {
		boolean buy = TransactionHKStock.isBuyMode(page);
		String body = "reqtype=262144\nctrlcount=3\n"
				+ "ctrlid_0=2102\nctrlvalue_0=" + TransactionHKStock.getStockCodeInput(page).getText().toString() + "\n"
				+ "ctrlid_1=2127\nctrlvalue_1=" + TransactionHKStock.getPriceInput(page).getText().toString() + "\n"
				+ "ctrlid_2=2213\nctrlvalue_2=ggt\n"
				+ "reqctrl=" + (buy ? "4492" : "4515");
		AppContext.sendRequest(buy ? 2682 : 2604, buy ? 1804 : 1805, instanceId, body);
	}

	public void release() {
		RequestRegistry.unregister(this);
	}
}
