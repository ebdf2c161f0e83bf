package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

/**
 * Hands the two strings to the confirmation dialog, in the order given.
 */
public class TradeCapitalUpdateTask implements Runnable {
	public TradeCapitalUpdateTask(MyTradeCaptial captial, String paramString1,
			String paramString2) {
		this.trade = captial;
		this.firstValue = paramString1;
		this.secondValue = paramString2;
	}

	public void run() {
		MyTradeCaptial.showConfirmDialog(trade, firstValue, secondValue);
	}

	final String firstValue;

	final String secondValue;
	
	final MyTradeCaptial trade;
}
