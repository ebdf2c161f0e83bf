/*
 * Confirm-button listener for the ShowConfirmDialogTask3 dialog: sends request 2679/20407 with the
 * instance id of the task's owner and no content, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;

class LogDismissClickListener implements View.OnClickListener {

	final ShowConfirmDialogTask3 parent;

	final Dialog dialog;

	LogDismissClickListener(ShowConfirmDialogTask3 showConfirmDialogTask, Dialog dialog) {
		parent = showConfirmDialogTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppContext.sendRequest(2679,
				20407,
				hbJJjjsh.getInstanceId(parent.owner), null);
		dialog.dismiss();
	}
}
