/*
 * A Runnable that shows the StockMMDL tip and sets its showing flag, and does nothing while that
 * flag is already true.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockMMDL;

public class StockMMDLStartTask implements Runnable {
    
    final StockMMDL mmdl;
    
    public StockMMDLStartTask(StockMMDL stockMMDL) {
        this.mmdl = stockMMDL;
    }

    @Override
    public void run() {
        if (!StockMMDL.isPopupShowing(this.mmdl)) {
            StockMMDL.showTip(this.mmdl);
            StockMMDL.setPopupShowing(this.mmdl, true);
        }
    }
    
}
