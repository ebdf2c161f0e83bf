/*
 * Handler that holds a GGPriceButtonBar; its handleMessage ignores every message it receives.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GGPriceButtonBar;

public class PriceButtonBarHandler extends Handler {
	
	final GGPriceButtonBar bar;

	public PriceButtonBarHandler(GGPriceButtonBar bar)
	{
		this.bar = bar;
		
	}

	@Override
	public void handleMessage(Message msg)
	{        

		
	}

}
