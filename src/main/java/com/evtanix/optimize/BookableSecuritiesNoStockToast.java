/*
 * Runnable that shows a toast in the screen's context with a fixed Chinese message saying that no
 * stock matching the conditions was found.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

public class BookableSecuritiesNoStockToast implements Runnable {
    
    final RzrqZrtYyjeBookableSecurities securities;

    public BookableSecuritiesNoStockToast(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }
    
    public void run() {
        Toast.makeText(securities.getContext(), "没有查询到符合条件的股票", 3000).show();
    }
}
