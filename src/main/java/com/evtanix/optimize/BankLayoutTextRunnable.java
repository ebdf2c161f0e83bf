/*
 * Runnable that sets the layout's info text view to the string it was built with; running it again
 * shows the same text.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutTextRunnable implements Runnable {

	final WeiTuoBankToStockLayout layout;
	final String text;
	
	public BankLayoutTextRunnable(final WeiTuoBankToStockLayout l, final String text) {
		this.layout = l;
		this.text = text;
	}
	
	@Override
	public void run() {
		WeiTuoBankToStockLayout.getInfoText(this.layout).setText(this.text);
	}
}
