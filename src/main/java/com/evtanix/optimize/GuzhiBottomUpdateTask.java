/*
 * Runnable that captures a GuzhiBottom together with a table of strings and a table of ints. When
 * run, it passes all three to GuzhiBottom.refreshPrices.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuzhiBottom;

public class GuzhiBottomUpdateTask implements Runnable {
	final GuzhiBottom bottom;
	final String[][] texts;
	final int[][] values;
	
	public GuzhiBottomUpdateTask(GuzhiBottom bottom2, String[][] objText, int[][] objColor) {
		this.bottom = bottom2;
		this.texts = objText;
		this.values = objColor;
	}
	public void run() {
		GuzhiBottom.refreshPrices(this.bottom, this.texts, this.values);
	}

}
