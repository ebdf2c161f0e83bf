/*
 * Close-button listener that dismisses the dialog when one was supplied and then re-enables the
 * owner's submit button; the owner must have a submit button when the click arrives.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclare;

public class DialogCloseClickListener2 implements View.OnClickListener {

	final ComBehaviourDeclare owner;

	final Dialog dialog;
	
	public DialogCloseClickListener2(ComBehaviourDeclare comBehaviourDeclare,
			Dialog dialog) {
		owner = comBehaviourDeclare;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		ComBehaviourDeclare.getSubmitButton(owner).setClickable(true);
	}
}
