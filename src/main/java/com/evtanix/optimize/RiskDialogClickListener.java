/*
 * Whatever button index arrives, the only effect is dismissing the dialog; nothing else is done.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcRiskTest;

/**
 * 风险测评提示框的确定按钮：关闭提示框。
 */
public class RiskDialogClickListener implements DialogInterface.OnClickListener {

	final YhlcRiskTest riskTest;

	public RiskDialogClickListener(YhlcRiskTest riskTest) {
		this.riskTest = riskTest;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
