/*
 * A polling Runnable for a StockMMDL. While it is not idle, it sends a request carrying the stock
 * name and reschedules the StockMMDL's refresh task eight seconds later. Once it is idle, run does
 * nothing, so the cycle stops.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockMMDL;

public class StockMMDLPollTask implements Runnable {
    
    final StockMMDL mmdl;
    
    private StockMMDLPollTask(StockMMDL mmdl) {
        this.mmdl = mmdl;
    }
    
    public StockMMDLPollTask(StockMMDL mmdl, StockMMDLInitTask initTask) {
        this(mmdl);
    }

    @Override
    public void run() {
        if (!StockMMDL.isIdle(this.mmdl)) {
            if (StockMMDL.getStockData(this.mmdl) != null) {
                String stockCode = StockMMDL.getStockData(this.mmdl).name;
                // A null or empty name skips the request, but the next poll is still scheduled.
                if ((stockCode != null) && (!"".equals(stockCode))) {
                    // The request body is a CRLF followed by "stockcode=" and the name.
                    String content = "\r\nstockcode="+stockCode;
                    AppContext.sendRequestWithFlags(2205, 1276, StockMMDL.getRequestId(this.mmdl),
                            content, true, false);
                }
            }
            // 8秒后再次请求
            StockMMDL.getUiHandler(this.mmdl).postDelayed(StockMMDL.getRefreshTask(this.mmdl), 8000L);
        }
    }
    
}
