package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

/**
 * Passes the received data packet to the owner's handleBtnData when this runnable runs.
 */
public class CashContractDataRunnable implements Runnable {
    final JhlcCashContractMaintain maintain;
    final DataPacket data;

    public CashContractDataRunnable(JhlcCashContractMaintain requestWindow,
                                    DataPacket dataPacket) {
        maintain = requestWindow;
        data = dataPacket;
    }

    @Override
    public void run() {
        JhlcCashContractMaintain.handleBtnData(maintain, data);
    }
}
