/*
 * Dialog button handler that builds a save request from the contract info it holds, sends it
 * through the cash-contract screen and closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractSaveListener implements DialogInterface.OnClickListener {
    final JhlcCashContractMaintain maintain;
    final CashContractInfo info;

    public CashContractSaveListener(JhlcCashContractMaintain requestWindow,
                                    CashContractInfo cashContractInfo) {
        maintain = requestWindow;
        info = cashContractInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The info is read at click time, so values set on it after this listener was created are
        // included.
        String response = JhlcCashContractMaintain.buildSaveRequest(maintain, info);
        JhlcCashContractMaintain.sendSaveRequest(maintain, response);
        dialog.dismiss();
    }
}
