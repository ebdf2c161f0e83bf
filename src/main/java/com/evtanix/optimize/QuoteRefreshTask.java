/*
 * Sends a stock-list request when one can be built, then schedules itself again with the
 * component's refresh interval and unit, keeping the future in refreshFuture.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class QuoteRefreshTask implements Runnable {
	public QuoteRefreshTask(MyTradeCaptial captial) {
		this.trade = captial;
	}

	public void run() {
		String str = TradeCapitalManager.getInstance().buildStockListRequest();
		if (str != null)
			trade.requesthangqing(str);
		// reschedules itself for periodic refresh
		try {
			// Rescheduling happens even when no request was built; if scheduling throws, the
			// exception is printed and no further run is scheduled.
			trade.refreshFuture = TaskExecutor.getInstance().schedule(this,
					MyTradeCaptial.getRefreshInterval(trade), MyTradeCaptial.getRefreshUnit(trade));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final MyTradeCaptial trade;
}
