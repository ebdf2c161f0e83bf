/*
 * Click handler that sends request 2617 with id 1835 for the current trade type and an empty extra
 * string, then closes the dialog if one was given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionSubmitClickListener implements android.view.View.OnClickListener {
	final Transaction transaction;
	final Dialog dialog;

	public TransactionSubmitClickListener(Transaction transaction, Dialog dialog) {
		this.transaction = transaction;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppContext.sendRequest(2617, 1835, Transaction.queryTradeType(transaction), "");
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
