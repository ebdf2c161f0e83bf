/*
 * Confirm handler that sends the buy or sell request for the current trade type, then resets the
 * transaction form and closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionConfirmClickListener implements android.view.View.OnClickListener {
	final Transaction transaction;
	final Dialog dialog;

	public TransactionConfirmClickListener(Transaction transaction, Dialog dialog) {
		this.transaction = transaction;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		Transaction.getSubmitButton(transaction).setClickable(true);// 解除委托按钮锁定
		// Buy and sell use different request ids and different newline-separated key=value control
		// strings.
		if (Transaction.isBuyMode(transaction)) {
			AppContext.sendRequest(2617, 1820, Transaction.queryTradeType(transaction),
					"reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
		} else {
			AppContext.sendRequest(2618, 1821, Transaction.queryTradeType(transaction),
					"reqctrl=4626");
		}
		// The stock data, the form fields and the stock info field are all cleared after the
		// request is sent, ready for the next order.
		Transaction.clearStockData(transaction);
		transaction.clear( true);
		Transaction.setStockInfoField(transaction,(ClickHandler) null);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
