/*
 * When its dialog is dismissed, makes the submit button clickable again if it exists. It then
 * records the pair (FRAME_ID, 1) through AppContext's trade request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class ClickableResetDismissListener implements DialogInterface.OnDismissListener{
    
    final GuoJinRzrqTransaction transaction;
    
    public ClickableResetDismissListener(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public void onDismiss(DialogInterface dialog) {
        // The submit button may be null, so it is checked before use.
        if (GuoJinRzrqTransaction.getSubmitButton(transaction) != null) {
            GuoJinRzrqTransaction.getSubmitButton(transaction).setClickable(true);
        }
        AppContext.getTradeRequest().recordPair(GuoJinRzrqTransaction.FRAME_ID, 1);
    }
}
