/*
 * Dismiss listener that leaves the cash-limit screen unchanged when its dialog closes; the
 * constructor only keeps the screen reference.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitNoOpDismissListener implements DialogInterface.OnDismissListener {
    final JhlcCashLimitSet limitSet;

    public CashLimitNoOpDismissListener(JhlcCashLimitSet cashLimitSet) {
        limitSet = cashLimitSet;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
