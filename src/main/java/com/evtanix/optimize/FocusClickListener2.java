/*
 * Dialog button listener that moves input focus according to the action fixed at construction.
 * Action 1 sends focus to the price input, action 2 sends it to the amount input, and any other
 * value does nothing. The button pressed is ignored.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/** 焦点点击监听器 */
public class FocusClickListener2 implements DialogInterface.OnClickListener {
    
    
    final GuoJinRzrqTransaction transaction;
    
    final int action;
    
    public FocusClickListener2(GuoJinRzrqTransaction transaction, int action) {
        this.transaction = transaction;
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 1 : {
                // Clearing focus on the transaction view first drops it from whichever field held
                // it, before the target field requests it.
                transaction.clearFocus();
                GuoJinRzrqTransaction.getPriceInput(transaction).requestFocus();
                break;    
            }
            case 2: {
                transaction.clearFocus();
                GuoJinRzrqTransaction.getAmountInput(transaction).requestFocus();
                break;
            }
            default: {
                break;
            }
        }
    }
}
