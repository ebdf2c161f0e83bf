/*
 * A Runnable that calls StockMMDL.dismissPopup on its StockMMDL when run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockMMDL;

public class StockMMDLInitTask implements Runnable {
    
    final StockMMDL mmdl;
    
    public StockMMDLInitTask(StockMMDL mmdl) {
        this.mmdl = mmdl;
    }

    @Override
    public void run() {
        StockMMDL.dismissPopup(this.mmdl);
    }
}
