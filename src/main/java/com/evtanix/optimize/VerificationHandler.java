/*
 * Dispatches on msg.what, and codes other than 1 and 2 are ignored. The base Handler constructor
 * binds it to the Looper of the thread that creates it.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.zheshang.MicroLoanVerification;

/**
 * 小额贷身份验证页的界面更新：1 载入保存好的验证问卷页，2 弹出服务器返回的文字。
 */
public class VerificationHandler extends Handler {
	final MicroLoanVerification page;

	public VerificationHandler(MicroLoanVerification page, VerificationTask unused) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MicroLoanVerification.getWebView(page).loadUrl(
					"file://" + page.getContext().getFilesDir() + "/" + MicroLoanVerification.getPageUrl(page));
			break;
		case 2:
			// msg.obj must be a String; the dialog's button uses VerificationDialogListener to
			// close it.
			page.showRetMsgDialog((String) msg.obj, new VerificationDialogListener(page));
			break;
		default:
			break;
		}
	}
}
