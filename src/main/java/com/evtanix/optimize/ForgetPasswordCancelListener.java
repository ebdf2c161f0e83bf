/*
 * When the dialog is cancelled, resets the ForgetPasswordSms views through initViews, using the
 * sms held by the owning SmsDialogRunnable.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.ForgetPasswordSms;

class ForgetPasswordCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	
	final SmsDialogRunnable owner;
	
	ForgetPasswordCancelListener(SmsDialogRunnable owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		ForgetPasswordSms.initViews(this.owner.sms);
		
	}
	
}
