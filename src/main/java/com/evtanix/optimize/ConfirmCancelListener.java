/*
 * Cancel button of the withdrawal confirm dialog: it only dismisses the dialog, which still fires
 * ConfirmDismissListener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {

	final WithDrawalsConfirmRunnable parent;
	final Dialog dialog;
	
	ConfirmCancelListener(WithDrawalsConfirmRunnable parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
