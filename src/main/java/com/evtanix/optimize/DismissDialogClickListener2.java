/*
 * Cancel-button handler for the repurchase confirm dialog: it only dismisses the dialog it was
 * built with, and nothing is sent.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener{
	final RepurchaseConfirmTask owner;
	final Dialog dialog;
	
	DismissDialogClickListener2(RepurchaseConfirmTask owner, Dialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
