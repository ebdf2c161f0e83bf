/*
 * Dialog button listener that acts only when built with the CODE_CONFIRM action: it applies the
 * limit change on its JhlcCashLimitSet owner and then refreshes that owner's list.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitConfirmListener implements DialogInterface.OnClickListener {
    final JhlcCashLimitSet owner;
    final int action;

    public CashLimitConfirmListener(JhlcCashLimitSet owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        // For any other action value the click does nothing, and the owner is left untouched.
        if (action == JhlcCashLimitSet.CODE_CONFIRM) {
            JhlcCashLimitSet.confirmLimitChange(owner);
            JhlcCashLimitSet.refreshList(owner);
        }
    }
}
