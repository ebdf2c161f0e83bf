package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.SmsRegister;

/**
 * OK on the alert calls onConfirm on the register's dialog listener.
 */
class SmsRegisterDialogClickListener implements DialogInterface.OnClickListener {

	final SmsRegisterAlertDialogTask parent;

	SmsRegisterDialogClickListener(SmsRegisterAlertDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SmsRegister.getDialogListener(parent.register).onConfirm();
	}

}
