/*
 * Splits the text on newlines and passes the lines to the layout's setLines; String.split drops
 * trailing empty strings, so "a\nb\n" gives two lines, and the text must be non-null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutLinesRunnable implements Runnable {

	final WeiTuoBankToStockLayout layout;
	final String text;
	
	public BankLayoutLinesRunnable(final WeiTuoBankToStockLayout l, final String text) {
		this.layout = l;
		this.text = text;
	}
	
	@Override
	public void run() {
		WeiTuoBankToStockLayout.setLines(this.layout, this.text.split("\n"));
	}
}
