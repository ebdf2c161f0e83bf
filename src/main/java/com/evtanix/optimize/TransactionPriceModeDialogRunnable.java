/*
 * Runnable that shows a single-choice dialog of market order modes. It picks the item list from
 * the transaction's order type key and uses the transaction's refresh timer as the listener for
 * both the items and the cancel button.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionPriceModeDialogRunnable implements Runnable {
	final Transaction transaction;
	public TransactionPriceModeDialogRunnable(Transaction transaction){
		this.transaction = transaction;
	}
	@Override
	public void run() {

		AlertDialog.Builder builder = new AlertDialog.Builder(transaction.getContext());
		builder.setTitle("市价委托方式");
		String searchKey = Transaction.getStockCodeInput(transaction).getText().toString();
		// A null key shows no dialog at all. Keys 1, 2, 4 and 5 each choose their own name array,
		// and any other key shows a dialog with only the title and the cancel button.
		if (Transaction.getOrderTypeKey(transaction) != null) {
			if (Transaction.getOrderTypeKey(transaction).equals("2")) {
				// The preselected item is the transaction's selected index.
				builder.setSingleChoiceItems(Transaction.getOrderNameArr2(transaction),
						Transaction.getSelectedIndex(transaction), Transaction.getRefreshTimer(transaction));
			} else if (Transaction.getOrderTypeKey(transaction).equals("1")) {
				builder.setSingleChoiceItems(Transaction.getOrderNameArr1(transaction),
						Transaction.getSelectedIndex(transaction), Transaction.getRefreshTimer(transaction));
			} else if (Transaction.getOrderTypeKey(transaction).equals("5")) {
				builder.setSingleChoiceItems(Transaction.getOrderNameArr5(transaction),
						Transaction.getSelectedIndex(transaction), Transaction.getRefreshTimer(transaction));
			} else if (Transaction.getOrderTypeKey(transaction).equals("4")) {
				builder.setSingleChoiceItems(Transaction.getOrderNameArr4(transaction),
						Transaction.getSelectedIndex(transaction), Transaction.getRefreshTimer(transaction));
			}

			builder.setNegativeButton("取消", Transaction.getRefreshTimer(transaction));
			builder.show();
		}

	}
}
