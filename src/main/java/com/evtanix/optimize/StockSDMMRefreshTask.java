/*
 * Runnable that clears the owner's pending-show flag and then refreshes its pay dialog, in that
 * order.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockSDMMAndCJTJContainer;

public class StockSDMMRefreshTask implements Runnable {
    
    public StockSDMMRefreshTask(StockSDMMAndCJTJContainer owner) {
        this.owner = owner;
    }
    
    final StockSDMMAndCJTJContainer owner;

    @Override
    public void run() {
        StockSDMMAndCJTJContainer.setPendingShow(owner, false);
        StockSDMMAndCJTJContainer.refreshPayDialog(owner);
    }

}
