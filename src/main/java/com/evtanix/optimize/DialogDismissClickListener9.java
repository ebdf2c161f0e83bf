/*
 * Click listener that only dismisses the confirm dialog it was built with; the task reference is
 * stored but never read here.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

//监听关掉zjhkConfirmDialog这个弹框；
class DialogDismissClickListener9 implements View.OnClickListener {
	final ZjhkConfirmDialogTask task;
	final Dialog confirmDialog;

	DialogDismissClickListener9(ZjhkConfirmDialogTask zjhkconfirmdialogtask, Dialog dialog) {
		task = zjhkconfirmdialogtask;
		confirmDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		confirmDialog.dismiss();
	}
}
