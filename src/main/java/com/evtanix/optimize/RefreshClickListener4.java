package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * Dialog button listener that asks the transaction view's refresh client to reload its data when
 * the button is pressed.
 */
public class RefreshClickListener4 implements android.content.DialogInterface.OnClickListener {
	//刷新数据；

	final GuoJinTransactionNew transaction;

	public RefreshClickListener4(GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The dialog is not dismissed here, and the call throws if the view has no refresh client
		// yet.
		GuoJinTransactionNew.getRefreshClient(transaction).requestByRefresh();
	}
}
