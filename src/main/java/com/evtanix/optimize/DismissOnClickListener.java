/*
 * Closes the dialog that MessageDialogTask built when its OK button is clicked; a null dialog is
 * ignored, and the click does nothing else.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final MessageDialogTask owner;
	final Dialog dialog;
	
	DismissOnClickListener(MessageDialogTask owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	/**
	 * 关闭对话框
	 * @param v 按钮对象
	 */
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
