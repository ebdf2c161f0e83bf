package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/**
 * Runs on the UI thread after the HK fund answer: shows the buyable / sellable amount (field 34818);
 * on a sell page it is also kept as the sellable amount and the order-type rule is applied.
 */
public class ReceiveDataTask implements Runnable {
	final TransactionHKStock page;

	public ReceiveDataTask(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void run() {
		String amount = TransactionHKStock.getAuxInfo(page);
		if (!TransactionHKStock.isBuyMode(page)) {
			TransactionHKStock.setCouldSellAmount(page, amount);
			TransactionHKStock.updatePriceLimitOf(page);
		}
		if (TransactionHKStock.getCouldBuyView(page) != null) {
			TransactionHKStock.getCouldBuyView(page).setText(amount == null ? "" : amount);
		}
	}
}
