/*
 * Type 1 moves focus to the price input, type 2 moves it to the amount input, and any other value
 * does nothing. The dialog and the button that was pressed are ignored.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/**
 * 清除焦点后按类型把焦点移到对应的输入框
 */
public class TransactionFocusClickListener2 implements
		DialogInterface.OnClickListener {

	final GuoJinRzrqTransaction transaction;

	final int type;

	public TransactionFocusClickListener2(GuoJinRzrqTransaction rzrqTran, int rType) {
		transaction = rzrqTran;
		type = rType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (type) {
		case 1:
			// Page focus is cleared before the request so that the chosen input takes focus.
			transaction.clearFocus();
			transaction.getPriceInput(transaction).requestFocus();
			break;
		case 2:
			transaction.clearFocus();
			transaction.getAmountInput(transaction).requestFocus();
			break;
		default:
			break;
		}
	}
}
