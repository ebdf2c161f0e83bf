/*
 * Refresh button handler for a RzrqTransaction dialog. In mode 2 it first refreshes the position
 * list. It then sends request 20111 for mode 1 and for mode 2 without a credit sell, or has the
 * refresh component reload for mode 3 and for a mode 2 credit sell. Finally it closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class RefreshOrderClickListener implements View.OnClickListener {
	final RzrqTransaction transaction;
	final Dialog dialog;
	
	public RefreshOrderClickListener(RzrqTransaction transaction,Dialog dialog){
	    this.transaction=transaction;
	    this.dialog=dialog;
	}
    @Override
    public void onClick(View v) {
        if (RzrqTransaction.getMode(transaction) == 2) {
            if (RzrqTransaction.getPositionList(transaction) != null) {
                // This position-list refresh runs in addition to one of the branches below; if the
                // list is null, the refresh is skipped.
                RzrqTransaction.getPositionList(transaction).setHasReqFirst(false);
                RzrqTransaction.getPositionList(transaction).sendRefreshRequest();
            }
        }
        if (RzrqTransaction.getMode(transaction) == 1
                || (RzrqTransaction.getMode(transaction) == 2 && !RzrqTransaction.isCreditSell(transaction))) {
            AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                    20111, RzrqTransaction.getRequestText(transaction), "");
        } else if (RzrqTransaction.getMode(transaction) == 3
                || (RzrqTransaction.getMode(transaction) == 2 && RzrqTransaction
                        .isCreditSell(transaction))) {
            RzrqTransaction.getRefreshComponent(transaction).sendRefreshRequest();
            // Only this branch turns the service flag off. Mode 4 and any other mode send nothing
            // but still dismiss, and the dialog must be non-null.
            AppContext.setServiceFlag(false);
        }
        dialog.dismiss();
    }
};
