/*
 * Applies a choice from the order-type dialog to a Transaction. The key from getOrderTypeKey picks
 * one of four parallel sets, each a name array and a code vector, and the selected index reads
 * both, so order type, spinner text and order code change together. An item click stores the new
 * index first, while the negative button re-applies the index already stored.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionOptionClickListener implements DialogInterface.OnClickListener {

	final Transaction transaction;
	
	/**
	 * Copy of the index last applied; onClick overwrites it in both branches, but the lookups read
	 * the Transaction's own index.
	 */
	private int selectedIndex;
	
	public TransactionOptionClickListener(final Transaction t, int selectedIndex) {
		this.transaction = t;
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Transaction.getStockCodeInput(this.transaction).getText().toString();
		// DialogInterface reports list items as which values of 0 and up and its buttons as
		// negative constants, so this branch handles an item tap.
		if (which >= 0) {
			// 表示单击了某个选项
    		selectedIndex = which;
    		// Stored before the lookups, because each lookup reads the index back through
    		// getSelectedIndex.
    		Transaction.setSelectedIndex(this.transaction, selectedIndex);
			// A null key skips every update, yet the dialog is still dismissed below.
			if (Transaction.getOrderTypeKey(this.transaction) != null) {
				// For example, key "1" with which 2 sets the order type and spinner text to
				// getOrderNameArr1()[2] and the code to getOrderCodes1().elementAt(2); the index
				// must be in range for both, or the lookup throws. Keys other than 1, 2, 4 and 5
				// change nothing.
				if (Transaction.getOrderTypeKey(this.transaction).equals("2")) {
					Transaction.setOrderType(this.transaction, Transaction.getOrderNameArr2(this.transaction)[Transaction.getSelectedIndex(this.transaction)]);
					Transaction.getOrderTypeSpinner(this.transaction).setText((Transaction.getOrderNameArr2(this.transaction)[Transaction.getSelectedIndex(transaction)]));
					Transaction.setOrderCode(this.transaction,(String) Transaction.getOrderCodes2(this.transaction).elementAt(Transaction.getSelectedIndex(this.transaction)));
				}
				else if (Transaction.getOrderTypeKey(this.transaction).equals("1")) {
					Transaction.setOrderType(this.transaction, Transaction.getOrderNameArr1(this.transaction)[Transaction.getSelectedIndex(this.transaction)]);
					Transaction.getOrderTypeSpinner(this.transaction).setText((Transaction.getOrderNameArr1(this.transaction)[Transaction.getSelectedIndex(this.transaction)]));
					Transaction.setOrderCode(this.transaction, (String) Transaction.getOrderCodes1(this.transaction).elementAt(Transaction.getSelectedIndex(this.transaction)));
				}
				else if (Transaction.getOrderTypeKey(this.transaction).equals("5")) {
					Transaction.setOrderType(this.transaction, Transaction.getOrderNameArr5(this.transaction)[Transaction.getSelectedIndex(this.transaction)]);
					Transaction.getOrderTypeSpinner(this.transaction).setText((Transaction.getOrderNameArr5(this.transaction)[Transaction.getSelectedIndex(this.transaction)]));
					Transaction.setOrderCode(this.transaction, (String) Transaction.getOrderCodes5(this.transaction).elementAt(Transaction.getSelectedIndex(this.transaction)));
				}
				else if (Transaction.getOrderTypeKey(this.transaction).equals("4")) {
					Transaction.setOrderType(this.transaction, Transaction.getOrderNameArr4(this.transaction)[Transaction.getSelectedIndex(this.transaction)]);
					Transaction.getOrderTypeSpinner(this.transaction).setText((Transaction.getOrderNameArr4(this.transaction)[Transaction.getSelectedIndex(this.transaction)]));
					Transaction.setOrderCode(this.transaction, (String) Transaction.getOrderCodes4(this.transaction).elementAt(Transaction.getSelectedIndex(this.transaction)));
				}
			}
			// Only this branch calls dismiss; the negative branch below has no dismiss call.
			dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
	        // Re-reads the stored index instead of taking which, so the order fields and spinner
	        // text go back to the last applied choice; other button values, such as positive or
	        // neutral, match neither branch and change nothing.
	        selectedIndex = Transaction.getSelectedIndex(this.transaction);
			if (Transaction.getOrderTypeKey(this.transaction) != null) {
				// Uses the same key-to-array mapping as the item branch above.
				if (Transaction.getOrderTypeKey(this.transaction).equals("2")) {
					Transaction.setOrderType(this.transaction, Transaction.getOrderNameArr2(this.transaction)[Transaction.getSelectedIndex(this.transaction)]);
					Transaction.getOrderTypeSpinner(this.transaction).setText((Transaction.getOrderNameArr2(this.transaction)[Transaction.getSelectedIndex(this.transaction)]));
					Transaction.setOrderCode(this.transaction, (String) Transaction.getOrderCodes2(this.transaction).elementAt(Transaction.getSelectedIndex(this.transaction)));
				}
				else if (Transaction.getOrderTypeKey(this.transaction).equals("1")) {
					Transaction.setOrderType(this.transaction, Transaction.getOrderNameArr1(this.transaction)[Transaction.getSelectedIndex(this.transaction)]);
					Transaction.getOrderTypeSpinner(this.transaction).setText((Transaction.getOrderNameArr1(this.transaction)[Transaction.getSelectedIndex(this.transaction)]));
					Transaction.setOrderCode(this.transaction, (String) Transaction.getOrderCodes1(this.transaction).elementAt(Transaction.getSelectedIndex(this.transaction)));
				}
				else if (Transaction.getOrderTypeKey(this.transaction).equals("5")) {
					Transaction.setOrderType(this.transaction, Transaction.getOrderNameArr5(this.transaction)[Transaction.getSelectedIndex(this.transaction)]);
					Transaction.getOrderTypeSpinner(this.transaction).setText((Transaction.getOrderNameArr5(this.transaction)[Transaction.getSelectedIndex(this.transaction)]));
					Transaction.setOrderCode(this.transaction, (String) Transaction.getOrderCodes5(this.transaction).elementAt(Transaction.getSelectedIndex(this.transaction)));
				}
				else if (Transaction.getOrderTypeKey(this.transaction).equals("4")) {
					Transaction.setOrderType(this.transaction, Transaction.getOrderNameArr4(this.transaction)[Transaction.getSelectedIndex(this.transaction)]);
					Transaction.getOrderTypeSpinner(this.transaction).setText((Transaction.getOrderNameArr4(this.transaction)[Transaction.getSelectedIndex(this.transaction)]));
					Transaction.setOrderCode(this.transaction, (String) Transaction.getOrderCodes4(this.transaction).elementAt(Transaction.getSelectedIndex(this.transaction)));
				}
			}
        }
	}
}
