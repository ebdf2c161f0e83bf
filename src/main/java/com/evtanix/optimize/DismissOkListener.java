/*
 * OK-button handler for the RepurchaseConfirmDialog popup; a click only dismisses the dialog,
 * which must therefore be non-null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DismissOkListener implements View.OnClickListener {

	final RepurchaseConfirmDialog owner;
	final Dialog dialog;

	DismissOkListener(RepurchaseConfirmDialog repurchaseConfirmDialog,
			Dialog dialog2) {
		owner=repurchaseConfirmDialog;
		dialog=dialog2;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
