/*
 * Dismiss listener that does nothing when its dialog closes; no state on the cash-contract screen
 * is reset.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractNoOpDismissListener implements DialogInterface.OnDismissListener {
    final JhlcCashContractMaintain maintain;

    public CashContractNoOpDismissListener(JhlcCashContractMaintain requestWindow) {
        maintain = requestWindow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
