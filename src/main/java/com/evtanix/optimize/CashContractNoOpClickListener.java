/*
 * Dialog button handler whose click does nothing, so the button adds no action of its own to the
 * dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractNoOpClickListener implements DialogInterface.OnClickListener {
    final JhlcCashContractMaintain maintain;

    public CashContractNoOpClickListener(JhlcCashContractMaintain requestWindow) {
        maintain = requestWindow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
