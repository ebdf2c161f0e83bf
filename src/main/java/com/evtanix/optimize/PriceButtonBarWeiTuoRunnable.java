/*
 * Runnable that refreshes the buttons of the given GGPriceButtonBarWeiTuo each time it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GGPriceButtonBarWeiTuo;

public class PriceButtonBarWeiTuoRunnable implements Runnable {
	
	final GGPriceButtonBarWeiTuo bar;

	public PriceButtonBarWeiTuoRunnable(GGPriceButtonBarWeiTuo bar)
	{
		this.bar = bar;
		
	}

	public void run()
	{
		GGPriceButtonBarWeiTuo.refreshButtons(bar);
		
	}

}
