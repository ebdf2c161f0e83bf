/*
 * Runnable that passes the owner's last stored data back through its handleData, so the view is
 * rebuilt from that response without issuing anything new.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitRefresher implements Runnable {
    final JhlcCashLimitSet owner;

    public CashLimitRefresher(JhlcCashLimitSet owner) {
        this.owner = owner;
    }

    public void run() {
        JhlcCashLimitSet.handleData(owner, JhlcCashLimitSet.getLastData(owner));
    }
}
