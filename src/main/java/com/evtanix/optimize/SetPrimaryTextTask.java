/*
 * Writes the given text into the trade component's can-use view, and does nothing while that view
 * is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class SetPrimaryTextTask implements Runnable {
	public SetPrimaryTextTask(MyTradeCaptial captial, String text) {
		this.trade = captial;
		this.text = text;
	}

	public void run() {

		if (MyTradeCaptial.getCanUseView(trade) != null) {
			MyTradeCaptial.getCanUseView(trade).setText(text);
		}
	}

	final String text;

	final MyTradeCaptial trade;
}
