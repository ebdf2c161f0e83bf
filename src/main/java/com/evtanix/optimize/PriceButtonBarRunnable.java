/*
 * Runnable that refreshes the buttons of the given GGPriceButtonBar each time it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GGPriceButtonBar;

public class PriceButtonBarRunnable implements Runnable {
	
	final GGPriceButtonBar bar;

	public PriceButtonBarRunnable(GGPriceButtonBar bar) {
		this.bar = bar;
		
	}

	public void run() {
		GGPriceButtonBar.refreshButtons(bar);	
	}

}
