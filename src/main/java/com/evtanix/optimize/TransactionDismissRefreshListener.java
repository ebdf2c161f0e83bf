/*
 * Dismiss listener that records a pair in the shared trade request whenever the dialog closes,
 * using the frame id from GuoJinTransactionNew.getFrameId().
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * 
 * 关闭确认框监听
 * 
 * 
 */
public class TransactionDismissRefreshListener implements
		android.content.DialogInterface.OnDismissListener {

	final GuoJinTransactionNew transaction;

	public TransactionDismissRefreshListener(
			GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	@Override
	public void onDismiss(DialogInterface dialoginterface) {
		// The second argument is 0 here, while the other dismiss listeners pass 1 and 2.
		AppContext.getTradeRequest().recordPair(GuoJinTransactionNew.getFrameId(),0);
	}
}
