/*
 * Handler that holds a GGPriceButtonBarWeiTuo; its handleMessage ignores every message it
 * receives.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GGPriceButtonBarWeiTuo;

public class PriceButtonBarWeiTuoHandler extends Handler {
	
	final GGPriceButtonBarWeiTuo bar;

	public PriceButtonBarWeiTuoHandler(GGPriceButtonBarWeiTuo bar)
	{
		this.bar = bar;
		
	}

	@Override
	public void handleMessage(Message msg)
	{        

		
	}

}
