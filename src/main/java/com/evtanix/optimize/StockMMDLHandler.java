/*
 * A Handler that calls StockMMDL.reregisterListener on message 1 and ignores every other message
 * code.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockMMDL;

public class StockMMDLHandler extends Handler {
    
    final StockMMDL mmdl;
    
    public StockMMDLHandler(StockMMDL mmdl) {
        super();
        this.mmdl = mmdl;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                StockMMDL.reregisterListener(this.mmdl);
                break;

            default:
                break;
        }
    }
}
