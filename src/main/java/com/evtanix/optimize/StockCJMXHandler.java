/*
 * A Handler that refreshes a StockCJMX list on message 1. While holding the owner's lock, it
 * copies the owner's data and colour rows, gives the copies to the adapter through
 * StockCJMXAdapter.updateRows, and scrolls to the last adapter row. Other message codes only reach
 * super.handleMessage.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockCJMX;

import java.util.ArrayList;
import java.util.List;

/**
 * StockCJMX的数据刷新处理
 * 
 */

public class StockCJMXHandler extends Handler {
    
    final StockCJMX owner;
    
    public StockCJMXHandler(StockCJMX owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (Integer.valueOf(msg.what)) {
            case 1:
                // The copies are taken inside the lock, so the adapter gets a consistent pair even
                // if the owner's lists are changed by code that holds the same lock.
                synchronized (StockCJMX.getLock(this.owner)) {
                    if (StockCJMX.getAdapter(this.owner) != null 
                            && StockCJMX.getDataRows(this.owner) != null
                            && StockCJMX.getColorRows(this.owner) != null) {
                        
                        List dataSnapshot = new ArrayList();
                        List colorSnapshot = new ArrayList();
                        dataSnapshot.addAll(StockCJMX.getDataRows(this.owner));
                        colorSnapshot.addAll(StockCJMX.getColorRows(this.owner));
                        
                        StockCJMXAdapter.updateRows(StockCJMX.getAdapter(this.owner), dataSnapshot, colorSnapshot);

                        List rows = StockCJMX.getAdapter(this.owner).getRows();
                        if (rows != null) {
                            // The selection is the last index; for example, 30 rows selects 29,
                            // and an empty list passes -1.
                            this.owner.setSelection(rows.size() - 1);
                        }
                    }
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
