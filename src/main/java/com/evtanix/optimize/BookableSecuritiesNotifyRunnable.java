/*
 * Runnable that tells the screen's list adapter its data changed, so the rows redraw; it does
 * nothing while the adapter is still null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

public class BookableSecuritiesNotifyRunnable implements Runnable {
    
    final RzrqZrtYyjeBookableSecurities securities;

    public BookableSecuritiesNotifyRunnable(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }

    @Override
    public void run() {
        if (securities.simpleListAdapter != null) {
            securities.simpleListAdapter.notifyDataSetChanged();
        }
    }
    
}
