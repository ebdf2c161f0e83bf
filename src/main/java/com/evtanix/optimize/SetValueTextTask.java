/*
 * Writes the given text into the trade component's total-worth view, and does nothing while that
 * view is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class SetValueTextTask implements Runnable {

	public SetValueTextTask(MyTradeCaptial captial, String text) {
		this.trade = captial;
		this.text = text;
	}

	public void run() {
		if (MyTradeCaptial.getTotalWorthView(trade) != null) {
			MyTradeCaptial.getTotalWorthView(trade).setText(text);
		}
	}

	final MyTradeCaptial trade;
	final String text;
}
