/*
 * Dialog button listener that ends the current user task. Then, unless the stored code is 0 or
 * 3061, it dispatches RequestMessage(0, code); code 3061, for example, only ends the task.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

public class LoginRetryListener implements DialogInterface.OnClickListener {
	
	final int code;
	final PagenaviWeituoLoginXiNan page;

	public LoginRetryListener(PagenaviWeituoLoginXiNan page, int code) {
			this.page = page;
			this.code = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserInfoManager.getInstance().endTask();
		if (code != 3061 && code != 0) {
			AppContext.dispatchEvent(new RequestMessage(0, code));
		}
	}

}
