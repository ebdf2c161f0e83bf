/*
 * When confirmed, sends a request built from the two control values of the parent's RzrqJcCd page,
 * then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJcCd;

class ConfirmDialogListener2 implements View.OnClickListener {
	
	final RepurchaseConfirmRunnable parent;
	final Dialog dialog;

	ConfirmDialogListener2(RepurchaseConfirmRunnable repurchaseConfirmRunnable, Dialog dialog2) {
		this.parent=repurchaseConfirmRunnable;
		this.dialog=dialog2;
	}
	
	@Override
	public void onClick(View v) {
		// The body gives a control count and then one id and value per line, with each value read
		// from the page at click time.
		String sendParams = String.format(
				"ctrlcount=2\nctrlid_0=36760\nctrlvalue_0=%s\nctrlid_1=36761\nctrlvalue_1=%s",
				RzrqJcCd.getFirstCtrlValue(parent.page),
				RzrqJcCd.getSecondCtrlValue(parent.page));
		AppContext.sendRequest(RzrqJcCd.getFrameId(parent.page),
				20396, RzrqJcCd.getInstanceId(parent.page), sendParams);
		dialog.dismiss();
	}

}
