/*
 * Dialog button listener that moves focus inside the transaction view once the dialog is answered,
 * choosing the field by the mode given at construction.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;

public class FocusOnClickListener implements
		android.content.DialogInterface.OnClickListener {
	final GuoJinTransactionNew transaction;
	final int mode;

	public FocusOnClickListener(GuoJinTransactionNew guojintransactionnew, int i) {
		transaction = guojintransactionnew;
		mode = i;
	}

	//根据模式，设置焦点框；
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// Mode 1 targets the price input and mode 2 the count input; any other mode leaves focus
		// unchanged. The whole view clears focus first so the request moves it.
		switch (mode) {
		default:
			break;

		case 1:
			transaction.clearFocus();
			GuoJinTransactionNew.getPriceView(transaction).requestFocus();
			break;

		case 2:
			transaction.clearFocus();
			GuoJinTransactionNew.getCountView(transaction).requestFocus();
			break;
		}
	}
}
