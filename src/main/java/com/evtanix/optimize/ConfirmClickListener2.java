/*
 * On confirm, re-enables the owner's submit button, sends request 2604/21622 with the owner's
 * stock code and an empty string, clears the input and dismisses the dialog if one was given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclare;

public class ConfirmClickListener2 implements View.OnClickListener {

	final ComBehaviourDeclare owner;

	final Dialog dialog;

	public ConfirmClickListener2(ComBehaviourDeclare comBehaviourDeclare,
			Dialog dialog) {
		owner = comBehaviourDeclare;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ComBehaviourDeclare.getSubmitButton(owner).setClickable(true);
		AppContext.sendRequest(2604,
				21622,
				ComBehaviourDeclare.getStockCode(owner), "");
		// The stock code has already been read for the request above before the input is cleared
		// here.
		ComBehaviourDeclare.clearInput(owner);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
