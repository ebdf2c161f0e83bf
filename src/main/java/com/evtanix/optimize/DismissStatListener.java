/*
 * When the dialog it is attached to is dismissed, records the pair 2682, 2 through AppContext's
 * trade request, whatever closed it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZxMqhq;

public class DismissStatListener implements DialogInterface.OnDismissListener {

    final RzrqZxMqhq mqhq;

    public DismissStatListener(RzrqZxMqhq instance) {
        this.mqhq = instance;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2682, 2);
    }
}
