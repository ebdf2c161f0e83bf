/*
 * Dialog button listener that dismisses the dialog whatever button index arrives; the stored
 * transaction is not used by onClick.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;

public class DismissOnClickListener5 implements
		android.content.DialogInterface.OnClickListener {

	final GuoJinTransactionNew transaction;

	public DismissOnClickListener5(GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	//关闭弹框；
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
