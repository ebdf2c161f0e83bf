/*
 * Runs once the 4000 ms delay set by StockPriceHandler ends. Unless the price's reset flag is
 * already set, it sends message 2 to the price's handler and then sets the flag. Later timeout
 * tasks do nothing while the flag stays set.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.GGStockPrice;

import java.util.TimerTask;

class StockPriceTimeoutTask extends TimerTask
{
	final StockPriceHandler handler;
	
	StockPriceTimeoutTask(StockPriceHandler handler)
	{
		super();
		this.handler = handler;
	}

	public void run()
	{
		boolean reset = GGStockPrice.isReset(this.handler.price);
		if (!reset) {
			Message message = new Message();
			message.what = 0x02;
			GGStockPrice.getHandler(this.handler.price).sendMessage(message);
			GGStockPrice.setReset(this.handler.price, true);
		}
	}

}
