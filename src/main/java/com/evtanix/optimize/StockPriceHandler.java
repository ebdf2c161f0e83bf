/*
 * Drives a GGStockPrice timeout. Message 1 schedules a StockPriceTimeoutTask on the price's timer,
 * to run 4000 ms later. Message 2 calls handleTimeout on the handler's thread. Other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GGStockPrice;

public class StockPriceHandler extends Handler {
	
	final GGStockPrice price;

	public StockPriceHandler(GGStockPrice price)
	{
		this.price = price;
		
	}

	@Override
	public void handleMessage(Message msg)
	{        

		switch (msg.what)
		{
			case 0x01:
				// Without a timer, message 1 schedules nothing and no timeout follows.
				if (GGStockPrice.getTimer(price) != null) {
					GGStockPrice.getTimer(price).schedule(new StockPriceTimeoutTask(this), 4000);
				}

				break;

			case 0x02:
				GGStockPrice.handleTimeout(price);

				break;
		}

	}

}
