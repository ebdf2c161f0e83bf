/*
 * Dialog button handler that closes the dialog and, depending on the index given at construction,
 * moves focus into the price field (1) or the amount field (2).
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class FocusClickListener implements View.OnClickListener {
	final RzrqTransaction transaction;
	final int viewIndex;
	final Dialog dialog;
	
	public FocusClickListener(RzrqTransaction transaction,int viewIndex,Dialog dialog){
		this.transaction=transaction;
	    this.viewIndex=viewIndex;
	    this.dialog=dialog;
	}

    @Override
    public void onClick(View v) {
        // Focus is first cleared on the whole transaction view. Any other index changes no focus
        // and only dismisses. The dialog is dereferenced directly, so it must be non-null.
        switch (viewIndex) {
            case 1:
            		transaction.clearFocus();
                    RzrqTransaction.getPriceEdit(transaction).requestFocus();
                break;
            case 2:
            		transaction.clearFocus();
                    RzrqTransaction.getAmountEdit(transaction).requestFocus();
                break;
        }
        dialog.dismiss();
    }
};
