/*
 * Dialog button listener that dismisses the dialog for any button and changes no transaction
 * state.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class DialogDismissListener4 implements DialogInterface.OnClickListener {
	final GuoJinRzrqTransaction transaction;
	public DialogDismissListener4(GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
