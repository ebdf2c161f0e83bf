/*
 * Callback used to report the ClickHandler item chosen as the selected stock.
 */
package com.evtanix.optimize;

public interface StockSelectListener {

	public void notifySelectStock(ClickHandler item);
}
