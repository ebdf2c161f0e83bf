/*
 * Passes pushed data on to its StockHeadline: handleMessage hands a DataRecord to
 * StockHeadline.applyMessage on the thread this handler's looper belongs to.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockHeadline;

/**
 * StockHeadline的数据推送
 * 
 */

public class StockHeadlineHandler2 extends Handler {
    
    final StockHeadline headline;
    
    public StockHeadlineHandler2(StockHeadline headline) {
        // The no-argument Handler constructor binds to the creating thread's looper, so messages
        // are handled on the thread that builds this handler.
        super();
        this.headline = headline;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Only message 0 with a DataRecord payload is applied. Other payloads and message
        // codes are dropped.
        switch (msg.what) {
            case 0:
                if (msg.obj instanceof DataRecord) {
                    DataRecord data = (DataRecord) msg.obj;
                    StockHeadline.applyMessage(this.headline, data);
                }
                break;

            default:
                break;
        }
    }
}
