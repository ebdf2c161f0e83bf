/*
 * Dismiss handler: whenever the dialog closes, for any reason, it records the screen's request id
 * paired with 0 in the shared trade request object, and leaves the dialog itself alone.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 对话框关闭时的处理
 */
public class AppointSecuritiesCloseListener implements DialogInterface.OnDismissListener {
    
    final RzrqZrtYyjrAppointSecurities securities;
    
    public AppointSecuritiesCloseListener(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }
    
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(RzrqZrtYyjrAppointSecurities.getRequestId(), 0);
    }
    
}
