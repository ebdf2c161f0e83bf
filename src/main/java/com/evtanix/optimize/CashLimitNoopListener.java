/*
 * Dialog click listener whose onClick body is empty, so a button wired to it adds no action of its
 * own.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitNoopListener implements DialogInterface.OnClickListener {
    final JhlcCashLimitSet owner;

    public CashLimitNoopListener(JhlcCashLimitSet owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
