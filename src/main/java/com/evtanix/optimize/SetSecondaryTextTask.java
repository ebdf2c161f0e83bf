/*
 * Writes the given text into the trade component's total profit-and-loss view, and does nothing
 * while that view is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class SetSecondaryTextTask implements Runnable {
	public SetSecondaryTextTask(MyTradeCaptial captial, String text) {
		this.trade = captial;
		this.text = text;
	}

	public void run() {
		if (MyTradeCaptial.getTotalLoseWinView(trade) != null) {
			MyTradeCaptial.getTotalLoseWinView(trade).setText(text);
		}
	}
	final MyTradeCaptial trade;
	final String text;
}
