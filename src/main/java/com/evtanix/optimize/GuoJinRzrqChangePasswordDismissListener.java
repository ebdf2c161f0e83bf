/*
 * When the dialog is dismissed, sends an empty message with code 2 to the
 * GuoJinRzrqChangePassword's handler, so that component reacts on the handler's thread.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqChangePassword;

public class GuoJinRzrqChangePasswordDismissListener implements DialogInterface.OnDismissListener {
	
	final GuoJinRzrqChangePassword password;

	public GuoJinRzrqChangePasswordDismissListener(
			GuoJinRzrqChangePassword password)
	{
		this.password = password;
		
	}

	public void onDismiss(DialogInterface dialog) {
		GuoJinRzrqChangePassword.getHandler(this.password).sendEmptyMessage(2);	
	}
}
