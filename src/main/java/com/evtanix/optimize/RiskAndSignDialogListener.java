/*
 * Dismisses the dialog whatever button index arrives in which; it takes no other action.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.zheshang.MicroLoanRiskAndSign;

/**
 * 小额贷签约提示框的确定按钮：关闭提示框。
 */
public class RiskAndSignDialogListener implements DialogInterface.OnClickListener {
	final MicroLoanRiskAndSign page;

	public RiskAndSignDialogListener(MicroLoanRiskAndSign page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
