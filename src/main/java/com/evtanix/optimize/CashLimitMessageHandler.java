package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

/**
 * Passes data messages on to the owner, running on the thread this handler is bound to.
 */
public class CashLimitMessageHandler extends Handler {
    final JhlcCashLimitSet owner;

    public CashLimitMessageHandler(JhlcCashLimitSet owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Only message code 3 is handled and its obj must be a QueryResponse; all other codes
            // are ignored.
            case 3:
                JhlcCashLimitSet.handleData(owner, (QueryResponse) message.obj);
                break;
        }
    }
}
