package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** Form message closed: records the page's return frame (2682 once a sell page showed a message). */
public class MessageDismissListener implements DialogInterface.OnDismissListener {
	final TransactionHKStock page;

	public MessageDismissListener(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(TransactionHKStock.getReturnFrameId(), 0);
	}
}
