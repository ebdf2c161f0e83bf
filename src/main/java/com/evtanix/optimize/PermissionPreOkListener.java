/*
 * Closes the dialog before dispatching, so it is gone when the new page opens. No parameter goes
 * with the request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.zheshang.MicroLoanPermissionOpenPre;

/**
 * 提示框的"继续开通"：打开权限申请页 3419。
 */
public class PermissionPreOkListener implements View.OnClickListener {
	final MicroLoanPermissionOpenPre page;
	final Dialog dialog;

	public PermissionPreOkListener(MicroLoanPermissionOpenPre page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppContext.dispatchEvent(new RequestMessage(0, 3419));
	}
}
