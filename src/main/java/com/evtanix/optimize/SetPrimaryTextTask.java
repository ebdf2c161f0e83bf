package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

/**
 * Writes text to the available-funds view if it exists.
 */
public class SetPrimaryTextTask implements Runnable {
	public SetPrimaryTextTask(MyTradeCaptial captial, String paramString) {
		this.trade = captial;
		this.text = paramString;
	}

	public void run() {

		if (MyTradeCaptial.getCanUseView(trade) != null) {
			MyTradeCaptial.getCanUseView(trade).setText(text);
		}
	}

	final String text;

	final MyTradeCaptial trade;
}
