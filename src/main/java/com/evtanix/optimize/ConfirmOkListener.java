/*
 * OK button of the withdrawal confirm dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.WithDrawalsCommon;

class ConfirmOkListener implements View.OnClickListener {

	final WithDrawalsConfirmRunnable parent;
	final Dialog dialog;
	
	ConfirmOkListener(WithDrawalsConfirmRunnable parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Submitting before dismissing means the dismiss listener's record runs after
		// submitWithDrawals has returned.
		WithDrawalsCommon.submitWithDrawals(parent.common);
		dialog.dismiss();
	}

}
