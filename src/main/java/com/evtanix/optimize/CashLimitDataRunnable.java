/*
 * Carries one response packet to the cash-limit screen and passes it to handleBtnData when run, on
 * the thread it is posted to.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitDataRunnable implements Runnable {
    final JhlcCashLimitSet limitSet;
    final ResponseBase data;

    public CashLimitDataRunnable(JhlcCashLimitSet cashLimitSet, ResponseBase dataPacket) {
        limitSet = cashLimitSet;
        data = dataPacket;
    }

    @Override
    public void run() {
        JhlcCashLimitSet.handleBtnData(limitSet, data);
    }
}
