/*
 * Dialog click listener that only dismisses the dialog; its JhlcCashLimitSet owner is stored but
 * never read by onClick.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitDismissListener implements DialogInterface.OnClickListener {
    final JhlcCashLimitSet owner;

    public CashLimitDismissListener(JhlcCashLimitSet owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
