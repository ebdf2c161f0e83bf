/*
 * Callback handed a ClickHandler when a stock is selected.
 */
package com.evtanix.optimize;

public interface MoveStockSelectListener {
    void notifySelectStock(ClickHandler stock);
}
