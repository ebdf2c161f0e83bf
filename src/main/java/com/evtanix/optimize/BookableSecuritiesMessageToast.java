/*
 * Runnable that shows a toast with the screen's toast message, read when the task runs rather than
 * when it is built, so it shows the message that was set last.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

/**
 * 用于展示message信息
 *
 */
public class BookableSecuritiesMessageToast implements Runnable {
    
    final RzrqZrtYyjeBookableSecurities securities;
    
    public BookableSecuritiesMessageToast(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }

    @Override
    public void run() {
        Toast.makeText(securities.getContext(),RzrqZrtYyjeBookableSecurities.getToastMessage(securities), 4000).show();
    }
}
