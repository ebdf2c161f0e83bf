package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.SmsRegister;

/**
 * OK on the alert goes back to the previous login/register screen.
 */
class SmsRegisterDialogClickListener implements DialogInterface.OnClickListener {

	final SmsRegisterAlertDialogTask parent;

	SmsRegisterDialogClickListener(SmsRegisterAlertDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SmsRegister.getActivity(parent.register).goBack();
	}

}
