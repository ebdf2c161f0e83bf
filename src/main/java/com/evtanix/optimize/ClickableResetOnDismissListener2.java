/*
 * When the dialog it is attached to is dismissed, makes the transaction's confirm button clickable
 * again. If the transaction has no confirm button (null), nothing is done.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class ClickableResetOnDismissListener2 implements DialogInterface.OnDismissListener {
	final RzrqTransaction transaction;
    public ClickableResetOnDismissListener2(RzrqTransaction transaction){
        this.transaction=transaction;
    }
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (RzrqTransaction.getConfirmButton(transaction) != null) {
			RzrqTransaction.getConfirmButton(transaction).setClickable(true);
		}
	}
};
