package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * Dialog button listener that sends a request with empty content, tagged with the transaction
 * view's instance id, and then closes the dialog.
 */
public class RequestDismissClickListener implements DialogInterface.OnClickListener {

	final GuoJinTransactionNew transaction;
	

	public RequestDismissClickListener(GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	//发送请求包后关闭弹框；
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		AppContext.sendRequest(2617,1835, GuoJinTransactionNew.getInstanceId(transaction),
				"");
		dialoginterface.dismiss();
	}
}
