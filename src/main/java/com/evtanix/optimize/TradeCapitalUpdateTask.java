/*
 * Runnable that passes its two stored values to the trade component's showConfirmDialog, on
 * whichever thread runs it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCapitalUpdateTask implements Runnable {
	public TradeCapitalUpdateTask(MyTradeCaptial captial, String firstValue,
			String secondValue) {
		this.trade = captial;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	public void run() {
		MyTradeCaptial.showConfirmDialog(trade, firstValue, secondValue);
	}

	final String firstValue;

	final String secondValue;
	
	final MyTradeCaptial trade;
}
