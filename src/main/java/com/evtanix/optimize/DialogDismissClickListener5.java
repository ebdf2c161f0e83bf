/*
 * Click listener that dismisses the dialog it was given; the null check makes a listener built
 * without a dialog do nothing on click.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class DialogDismissClickListener5 implements View.OnClickListener {

	final Transaction transaction;
	final Dialog dialog;
	
	public DialogDismissClickListener5(final Transaction transaction, final Dialog dialog) {
		this.transaction = transaction;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
