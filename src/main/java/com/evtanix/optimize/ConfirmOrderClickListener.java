/*
 * Sends the confirmed order of a RzrqTransaction and then resets the form. The request code
 * depends on the transaction's mode, on whether the order is a credit buy or a credit sell, and on
 * the save check box. Requests with the box checked carry the extra "reqctrl=5122" parameter; the
 * others send an empty string. After sending, it notifies the transaction, clears it, drops the
 * selected item and closes the dialog, in that order.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class ConfirmOrderClickListener implements View.OnClickListener {
	final RzrqTransaction transaction;
	final Dialog dialog;
	public ConfirmOrderClickListener(RzrqTransaction transaction,Dialog dialog){
		this.transaction=transaction;
		this.dialog=dialog;
	}
    @Override
    public void onClick(View v) {
    	// The confirm button is made clickable again first, so it stays usable whichever branch
    	// runs below.
    	RzrqTransaction.getConfirmButton(transaction).setClickable(true);
        // Modes 1 and 2 branch on the credit flag and then on the check box. Modes 3 and 4 branch
        // only on the check box. Mode 2 without a credit sell ignores the box. Example: mode 1,
        // credit buy, box checked sends 1983 with reqctrl; with the box unchecked it sends 1993
        // with no extra text.
        if (RzrqTransaction.getMode(transaction) == 1) {
            if (RzrqTransaction.isCreditBuy(transaction)) {
                if (RzrqTransaction.getSaveCheckBox(transaction).isChecked()) {
                    AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                            1983,
                            RzrqTransaction.getRequestText(transaction), "reqctrl=5122");
                } else {
                    AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                            1993, RzrqTransaction.getRequestText(transaction), "");
                }
            } else {
                if (RzrqTransaction.getSaveCheckBox(transaction).isChecked()) {
                    AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                            1985,
                            RzrqTransaction.getRequestText(transaction), "reqctrl=5122");
                } else {
                    AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                            1955, RzrqTransaction.getRequestText(transaction), "");
                }
            }
        } else if (RzrqTransaction.getMode(transaction) == 2) {
            if (RzrqTransaction.isCreditSell(transaction)) {
                if (RzrqTransaction.getSaveCheckBox(transaction).isChecked()) {
                    AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                            1984,
                            RzrqTransaction.getRequestText(transaction), "reqctrl=5122");
                } else {
                    AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                            1995, RzrqTransaction.getRequestText(transaction), "");
                }
            } else {
                AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                        1956, RzrqTransaction.getRequestText(transaction), "");
            }
        } else if (RzrqTransaction.getMode(transaction) == 3) {
            if (RzrqTransaction.getSaveCheckBox(transaction).isChecked()) {
                AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                        1976, RzrqTransaction.getRequestText(transaction),
                        "reqctrl=5122");
            } else {
                AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                        1958, RzrqTransaction.getRequestText(transaction), "");
            }
        } else if (RzrqTransaction.getMode(transaction) == 4) {
            if (RzrqTransaction.getSaveCheckBox(transaction).isChecked()) {
                AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                        1964, RzrqTransaction.getRequestText(transaction),
                        "reqctrl=5122");
            } else {
                AppContext.sendRequest(RzrqTransaction.FRAME_ID,
                        1957, RzrqTransaction.getRequestText(transaction), "");
            }
        }
        // A mode other than 1 to 4 sends no request, yet still reaches this reset sequence, so the
        // form is cleared in every case.
        RzrqTransaction.onOrderSent(transaction);
        // onOrderSent runs before clear(true), so the transaction is notified while its fields
        // still hold the order that was sent.
        transaction.clear(true);
        RzrqTransaction.setSelectedItem(transaction, (ClickHandler) null);
        // The dialog may be null; then only the request and the reset happen.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
};
