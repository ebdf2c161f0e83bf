/*
 * Runnable that captures a GuzhiHeadline together with a table of strings and a table of ints.
 * When run, it passes all three to GuzhiHeadline.dispatchPrices.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuzhiHeadline;

public class GuzhiHeadlineUpdateTask implements Runnable {
	final GuzhiHeadline headline;
	final String[][] texts;
	final int[][] values;
	public GuzhiHeadlineUpdateTask(GuzhiHeadline gui, String[][] objText, int[][] objColor) {
		this.headline = gui;
		this.texts = objText;
		this.values = objColor;
	}
	
	public void run() {
		 GuzhiHeadline.dispatchPrices(this.headline, this.texts, this.values);
	}

}
