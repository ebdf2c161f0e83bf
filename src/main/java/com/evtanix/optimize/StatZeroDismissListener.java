/*
 * When its dialog is dismissed, records the pair (FRAME_ID, 0) through AppContext's trade request.
 * ClickableResetDismissListener records value 1 for the same id.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class StatZeroDismissListener implements DialogInterface.OnDismissListener {
    
    final GuoJinRzrqTransaction transaction;
    
    
    public StatZeroDismissListener(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(GuoJinRzrqTransaction.FRAME_ID, 0);
    }

}
