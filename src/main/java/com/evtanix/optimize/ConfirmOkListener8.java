/*
 * On OK, dispatches a RequestMessage built from 0 and 3008 through AppContext and then dismisses
 * the dialog. A null dialog gets neither step.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ConfirmOkListener8 implements DialogInterface.OnClickListener {
	final ConfirmDialogTask3 task;

	ConfirmOkListener8(ConfirmDialogTask3 task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			AppContext.dispatchEvent(new RequestMessage(0, 3008));
			dialog.dismiss();
		}
	}
}
