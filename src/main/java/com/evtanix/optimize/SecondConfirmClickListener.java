/*
 * Positive-button handler for ShowSecondConfirmDialogRunnable's dialog: it dispatches page 3008
 * and then dismisses the dialog, skipping both when the interface is null.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class SecondConfirmClickListener implements DialogInterface.OnClickListener {

	final ShowSecondConfirmDialogRunnable parent;

	SecondConfirmClickListener(ShowSecondConfirmDialogRunnable parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dlg, int which) {
		if (dlg != null) {
			RequestMessage message = new RequestMessage(0, 3008);
			AppContext.dispatchEvent(message);
			dlg.dismiss();
		}
	}
}
