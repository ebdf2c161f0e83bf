/*
 * Runnable that captures an HGTStockHeadline together with a table of strings and a table of ints.
 * When run, it passes all three to HGTStockHeadline.dispatchPrices.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.HGTStockHeadline;

public class HGTStockHeadlineUpdateTask implements Runnable {
	final HGTStockHeadline headline;
	final String[][] texts;
	final int[][] values;
	public HGTStockHeadlineUpdateTask(HGTStockHeadline headline2, String[][] objText, int[][] objColor) {
		this.headline = headline2;
		this.texts = objText;
		this.values = objColor;
	}
	
	public void run() {
		HGTStockHeadline.dispatchPrices(this.headline, this.texts, this.values);
	}

}
