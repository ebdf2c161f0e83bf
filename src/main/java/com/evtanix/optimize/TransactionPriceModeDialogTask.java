/*
 * A Runnable that builds and shows a single-choice dialog of market order types for the
 * transaction page. The market flag picks the list: "0" gives the primary types and "1" the
 * secondary ones, and both preselect the page's current index and share one listener. With a null
 * flag nothing is shown. Any other flag shows a dialog with only the title and the cancel button.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionPriceModeDialogTask implements
		Runnable {

	final GuoJinRzrqTransaction transaction;

	public TransactionPriceModeDialogTask(GuoJinRzrqTransaction rzrqTran) {
		transaction = rzrqTran;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				transaction.getContext());
		builder.setTitle("市价委托方式");
		transaction.getCodeInput(transaction).getText().toString();
		if (transaction.getMarketFlag(transaction) != null) {
			if (transaction.getMarketFlag(transaction).equals("0")) {
				builder
						.setSingleChoiceItems(
								transaction.getPrimaryOrderTypes(transaction),
								transaction.getOrderTypeIndex(transaction),
								transaction.getOrderTypeListener(transaction));
			} else if (transaction.getMarketFlag(transaction).equals("1")) {
				builder.setSingleChoiceItems(transaction.getSecondaryOrderTypes(transaction), transaction.getOrderTypeIndex(transaction), transaction.getOrderTypeListener(transaction));
			}
			// Cancel reuses the choice listener, which then receives the negative-button value
			// that Android passes as which.
			builder.setNegativeButton("取消", transaction.getOrderTypeListener(transaction));
			builder.show();
		}

	}
}
