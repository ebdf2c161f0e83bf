/*
 * Dismisses the dialog whatever button index which holds; nothing else is done.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.zheshang.MicroLoanVerification;

/**
 * 验证结果提示框的确定按钮：关闭提示框。
 */
public class VerificationDialogListener implements DialogInterface.OnClickListener {
	final MicroLoanVerification page;

	public VerificationDialogListener(MicroLoanVerification page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
