/*
 * Dismisses the repurchase confirmation dialog built by RepurchaseConfirmRunnable without sending
 * anything; the parent reference is stored but not read here.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener2 implements View.OnClickListener {
	
	final RepurchaseConfirmRunnable parent;
	final Dialog dialog;

	CancelDialogListener2(RepurchaseConfirmRunnable repurchaseConfirmRunnable, Dialog dialog2) {
		this.parent=repurchaseConfirmRunnable;
		this.dialog=dialog2;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
