/*
 * Only the dialog is acted on: no request is sent and the page stays as it was.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.zheshang.MicroLoanPermissionOpenPre;

/**
 * 提示框的"取消"：关闭提示框。
 */
public class PermissionPreCancelListener implements View.OnClickListener {
	final MicroLoanPermissionOpenPre page;
	final Dialog dialog;

	public PermissionPreCancelListener(MicroLoanPermissionOpenPre page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
