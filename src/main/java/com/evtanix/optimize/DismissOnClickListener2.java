/*
 * On click, sends request 2678/20403 with the instance id of the parent ConfirmDialogTask's owner
 * and no content, then dismisses the dialog, which must be non-null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsg;

class DismissOnClickListener2 implements View.OnClickListener {

	final ConfirmDialogTask parent;

	final Dialog dialog;

	DismissOnClickListener2(ConfirmDialogTask confirmDialogTask, Dialog dialog) {
		parent = confirmDialogTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppContext.sendRequest(2678,
				20403,
				hbJJjjsg.getInstanceId(parent.owner),
				null);
		dialog.dismiss();
	}
}
