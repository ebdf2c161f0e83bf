/*
 * When its dialog is dismissed, records the pair (2682, 2) through AppContext's trade request. It
 * passes a literal id rather than FRAME_ID, and the transaction is never read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class StatDismissListener2 implements DialogInterface.OnDismissListener {
    
    final GuoJinRzrqTransaction transaction;
    
    public StatDismissListener2(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2682, 2);
    }
}
