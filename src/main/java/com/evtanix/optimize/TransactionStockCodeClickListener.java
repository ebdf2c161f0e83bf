/*
 * Click handler that closes its dialog, unlocks submit, and sends the transaction's handler either
 * the typed stock code or, when the code is too short, a not-found item.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TransactionStockCodeClickListener implements android.view.View.OnClickListener 
{
	final Transaction transaction;
	final Dialog dialog;

	public TransactionStockCodeClickListener(Transaction transaction, Dialog dialog) {
		this.transaction = transaction;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		TransactionItem item = new TransactionItem(transaction);
		if (dialog != null) {
			dialog.dismiss();
		}
		Transaction.getSubmitButton(transaction).setClickable(true);
		// A code shorter than five characters sends message what 0 with a TransactionItem at index
		// 0 holding the stock-not-exist text, so "6005" takes this path. "60051" sends what 3 with
		// the code string.
		if (Transaction.getStockCodeInput(transaction).getText().toString().length() < 5) {
			TransactionItem.setIndex(item, 0);
			TransactionItem.setCode(item, transaction.getResources().getString(R.string.stock_not_exist));
			msg.obj = item;
			Transaction.getHandler(transaction).sendMessage(msg);
		} else {
			msg.what = 3;
			msg.obj = Transaction.getStockCodeInput(transaction).getText().toString();
			Transaction.getHandler(transaction).sendMessage(msg);
		}
	}
}
