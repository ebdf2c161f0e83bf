/*
 * Dialog button handler that moves focus to the price field for action 1 or to the volume field
 * for action 2, then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionFocusClickListener implements android.view.View.OnClickListener {
	final Transaction transaction;
	final int action;
	final Dialog dialog;

	public TransactionFocusClickListener(Transaction transaction, int action, Dialog dialog) {
		this.transaction = transaction;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Focus is cleared first so that the requested field takes it; any other action value goes
		// straight to closing the dialog.
		switch (action) {
		case 1:
			transaction.clearFocus();
			Transaction.getPriceInput(transaction).requestFocus();
			break;
		case 2:
			transaction.clearFocus();
			Transaction.getVolumeInput(transaction).requestFocus();
			break;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
