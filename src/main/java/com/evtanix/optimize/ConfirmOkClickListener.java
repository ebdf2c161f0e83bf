/*
 * Positive-button handler for ShowConfirmDialogRunnable's dialog: it dispatches page 2642 with
 * param key 5 set to 2642 when the parent dialogType is 3073 and to 2668 otherwise, then
 * dismisses.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ConfirmOkClickListener implements DialogInterface.OnClickListener {

	final ShowConfirmDialogRunnable parent;

	ConfirmOkClickListener(ShowConfirmDialogRunnable parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dlg, int which) {
		if (dlg != null) {
			RequestMessage requestMsg = new RequestMessage(0, 2642);
			RuntimeParam requestParam = new RuntimeParam(5, Integer
					.valueOf(parent.dialogType == 3073 ? 2642
							: 2668));
			requestMsg.setParam(requestParam);
			AppContext.dispatchEvent(requestMsg);
			dlg.dismiss();
		}
	}
}
