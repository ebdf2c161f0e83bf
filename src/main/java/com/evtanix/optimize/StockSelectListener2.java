/*
 * Callback that is handed a ClickHandler item on stock selection.
 */
package com.evtanix.optimize;

public interface StockSelectListener2 {
    void notifySelectStock(ClickHandler item);
}
