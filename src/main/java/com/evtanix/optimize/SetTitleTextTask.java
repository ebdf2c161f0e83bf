/*
 * Writes the given text into the trade component's total-asset view, and does nothing while that
 * view is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class SetTitleTextTask implements Runnable {
	public SetTitleTextTask( MyTradeCaptial captial, String text)
	{
		this.trade = captial;
		this.text = text;
	}

	public void run() {
		if (MyTradeCaptial.getTotalAssetView(trade) != null) {
			MyTradeCaptial.getTotalAssetView(trade).setText(this.text);
		}
	}

	final String text;

	final MyTradeCaptial trade;
}
