package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqZjhk;

/**
 * Click listener on the confirm dialog that sends the request with the task's code and the
 * screen's instance id, asks the screen to clear its fields, then closes the dialog.
 */
class SendRequestDismissListener implements View.OnClickListener {
	final ZjhkConfirmDialogTask task;
	final Dialog confirmDialog;

	SendRequestDismissListener(ZjhkConfirmDialogTask zjhkconfirmdialogtask, Dialog dialog) {
		task = zjhkconfirmdialogtask;
		confirmDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		AppContext.sendRequest(2604, task.code, GuoJinRzrqZjhk.getInstanceId(task.zjhk), null);
		// Message 8 goes through the screen's UI handler so the fields are cleared on that
		// handler's thread.
		GuoJinRzrqZjhk.getUiHandler(task.zjhk).sendEmptyMessage(8);
		confirmDialog.dismiss();
	}
}
