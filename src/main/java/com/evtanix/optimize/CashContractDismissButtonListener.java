/*
 * Dialog button handler that only dismisses its dialog; nothing on the cash-contract screen is
 * read or changed, so it fits any button meant just to close.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractDismissButtonListener implements DialogInterface.OnClickListener {
    final JhlcCashContractMaintain maintain;

    public CashContractDismissButtonListener(JhlcCashContractMaintain requestWindow) {
        maintain = requestWindow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
