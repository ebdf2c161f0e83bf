/*
 * Timer task that, on each run, sends a new message with code 1 to the GGStockPrice's handler, so
 * that handler does the work instead of the timer thread.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.GGStockPrice;

import java.util.TimerTask;

public class StockPriceTickTask extends TimerTask {

	final GGStockPrice stockPrice;
	
	public StockPriceTickTask(GGStockPrice stockPrice)
	{
		this.stockPrice = stockPrice;
		
	}
	
	public void run()
	{
		Message message = new Message();
		message.what = 0x01;
		GGStockPrice.getHandler(this.stockPrice).sendMessage(message);
	}
}
