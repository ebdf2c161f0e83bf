/*
 * Dialog button listener that dismisses the dialog on any button; the stored verify view is not
 * used when it is clicked.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinWeiTuoPhoneNumVerify;

/**
 * 
 * 关闭确认框监听
 * 
 * 
 */
public class PhoneVerifyDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final GuoJinWeiTuoPhoneNumVerify verify;

	public PhoneVerifyDismissListener(GuoJinWeiTuoPhoneNumVerify guojinweituophonenumverify) {
		verify = guojinweituophonenumverify;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
