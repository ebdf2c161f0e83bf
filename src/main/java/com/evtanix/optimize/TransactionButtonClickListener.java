/*
 * Sends each click on the view it is attached to to the transaction page's onButtonClick,
 * whichever view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/**
 * 通用交易单击事件监听实现
 */
public class TransactionButtonClickListener implements
		View.OnClickListener {

	final GuoJinRzrqTransaction transaction;

	public TransactionButtonClickListener(GuoJinRzrqTransaction rzrqTran) {
		transaction = rzrqTran;
	}

	@Override
	public void onClick(View v) {
		transaction.onButtonClick();
	}
}
