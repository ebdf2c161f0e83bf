/*
 * Dialog click listener that takes the CashLimitParams at the owner's selected index, builds
 * request text from it, sends that text as a limit request, and then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitPickListener implements DialogInterface.OnClickListener {
    final JhlcCashLimitSet owner;

    public CashLimitPickListener(JhlcCashLimitSet owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // get throws if the selected index is outside the params list, and the cast fails if that
        // entry is not a CashLimitParams.
        String param = JhlcCashLimitSet.buildRequestText(owner, (CashLimitParams) JhlcCashLimitSet.getParamsList(owner).get(JhlcCashLimitSet.getSelectedIndex(owner)));
        JhlcCashLimitSet.sendLimitRequest(owner, param);
        dialog.dismiss();
    }
}
