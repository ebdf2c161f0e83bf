/*
 * Handles the OK button of the dialog built by ShowConfirmDialogTask2: it sends request 2633/20609
 * for the owning CNJJjjzh instance with no payload, then closes that dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

class ConfirmClickListener implements View.OnClickListener {
	
	final ShowConfirmDialogTask2 owner;
	
	final Dialog dialog;
	
	ConfirmClickListener(final ShowConfirmDialogTask2 owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		AppContext.sendRequest(2633, 20609, CNJJjjzh.getInstanceId(this.owner.owner), null);
		this.dialog.dismiss();
	}
}
