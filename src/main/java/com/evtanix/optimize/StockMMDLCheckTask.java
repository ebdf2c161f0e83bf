/*
 * A Runnable that calls StockMMDL.updateTexts on the StockMMDL it was given.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockMMDL;

public class StockMMDLCheckTask implements Runnable {
    
    final StockMMDL mmdl;

    public StockMMDLCheckTask(StockMMDL mmdl) {
        this.mmdl = mmdl;
        
    }
    
    @Override
    public void run() {
        StockMMDL.updateTexts(mmdl);
    }
}
