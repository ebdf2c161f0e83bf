/*
 * Carries one response packet to the cash-contract screen and passes it to handleBtnData when run,
 * on whatever thread the runnable is posted to.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractDataRunnable implements Runnable {
    final JhlcCashContractMaintain maintain;
    final ResponseBase data;

    public CashContractDataRunnable(JhlcCashContractMaintain requestWindow,
                                    ResponseBase dataPacket) {
        maintain = requestWindow;
        data = dataPacket;
    }

    @Override
    public void run() {
        JhlcCashContractMaintain.handleBtnData(maintain, data);
    }
}
