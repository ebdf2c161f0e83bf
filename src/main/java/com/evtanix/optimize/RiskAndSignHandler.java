/*
 * Bound to the looper of the thread that creates it and switches on msg.what. Both handled codes
 * expect msg.obj to be a String, and any other what value is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.MicroLoanRiskAndSign;

/**
 * 小额贷风险揭示与签约页的界面更新：1 显示揭示书/合同正文，2 显示签约结果。
 */
public class RiskAndSignHandler extends Handler {
	final MicroLoanRiskAndSign page;

	public RiskAndSignHandler(MicroLoanRiskAndSign page, MicroLoanInfo unused) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MicroLoanRiskAndSign.getRiskSignView(page).setText((String) msg.obj);
			break;
		case 2:
			page.showRetMsgDialog((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
