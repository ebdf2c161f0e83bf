/*
 * Dialog button listener that ends the current task of the shared UserInfoManager instance,
 * whichever button was pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

public class LoginCancelListener implements DialogInterface.OnClickListener {
	
	final PagenaviWeituoLoginXiNan owner;

	public LoginCancelListener(PagenaviWeituoLoginXiNan owner) {
			this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			UserInfoManager.getInstance().endTask();
	}

}
