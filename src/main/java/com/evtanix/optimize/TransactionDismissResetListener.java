package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * Dismiss listener that makes the confirm button clickable again when the dialog closes, then
 * records a pair in the shared trade request.
 */
public class TransactionDismissResetListener implements
		android.content.DialogInterface.OnDismissListener {

	final GuoJinTransactionNew transaction;

	public TransactionDismissResetListener(
			GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	@Override
	public void onDismiss(DialogInterface dialoginterface) {
		// The button may not exist yet, so it is checked for null before it is re-enabled.
		if (GuoJinTransactionNew.getConfirmButton(transaction) != null)
			GuoJinTransactionNew.getConfirmButton(transaction).setClickable(true);
		AppContext.getTradeRequest().recordPair(2604,1);
	}
}
