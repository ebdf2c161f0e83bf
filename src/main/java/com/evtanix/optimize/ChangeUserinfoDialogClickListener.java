/*
 * Button listener for a ChangeUserinfo dialog that only dismisses the dialog when one was given;
 * it sends no request itself.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ChangeUserinfo;

public class ChangeUserinfoDialogClickListener implements View.OnClickListener{
	final ChangeUserinfo userinfo;
	final Dialog dialog;
	public ChangeUserinfoDialogClickListener(ChangeUserinfo component,Dialog dialog) {
		userinfo=component;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}

		
	}

}
