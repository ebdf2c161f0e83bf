/*
 * Dialog click listener that holds a GuoJinRzrqChangePassword; its onClick does nothing, so the
 * pressed button sends no request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqChangePassword;

public class GuoJinRzrqChangePasswordDialogClickListener implements DialogInterface.OnClickListener {
	
	final GuoJinRzrqChangePassword password;

	public GuoJinRzrqChangePasswordDialogClickListener(
			GuoJinRzrqChangePassword password)
	{
		this.password = password;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
