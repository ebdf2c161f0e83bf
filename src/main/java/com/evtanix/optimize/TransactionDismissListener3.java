/*
 * When a dialog is dismissed, makes the submit button clickable again if there is one, and records
 * the pair FRAME_ID and 1 with the trade request from AppContext.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionDismissListener3 implements
		DialogInterface.OnDismissListener {

	final GuoJinRzrqTransaction transaction;

	public TransactionDismissListener3(GuoJinRzrqTransaction rzrqTran) {
		transaction = rzrqTran;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A null button is skipped, but the pair is recorded either way.
		if (transaction.getSubmitButton(transaction) != null) {
			transaction.getSubmitButton(transaction).setClickable(true);
		}
		AppContext.getTradeRequest().recordPair(GuoJinRzrqTransaction.FRAME_ID, 1);
	}
}
