/*
 * Click handler that closes its dialog when one was given; a null dialog makes the click do
 * nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionDialogDismissClickListener implements android.view.View.OnClickListener {
	final Transaction transaction;
	final Dialog dialog;

	public TransactionDialogDismissClickListener(Transaction transaction, Dialog dialog) {
		this.transaction = transaction;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
