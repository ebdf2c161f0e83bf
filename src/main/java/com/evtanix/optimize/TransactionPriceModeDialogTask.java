package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqTransaction;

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
		// With no market type no dialog is shown at all.
		if (transaction.getMarketType(transaction) != null) {
			// Market type "0" lists the default price modes and "1" the alternate ones; any other
			// value shows the dialog with only the title and cancel button.
			if (transaction.getMarketType(transaction).equals("0")) {
				builder
						.setSingleChoiceItems(
								transaction
										.getDefaultPriceModes(transaction),
								transaction.getCheckedMode(transaction),
								transaction.getModeClickListener(transaction));
			} else if (transaction.getMarketType(transaction).equals("1")) {
				builder.setSingleChoiceItems(transaction
						.getAlternatePriceModes(transaction), transaction
						.getCheckedMode(transaction), transaction
						.getModeClickListener(transaction));
			}
			// Cancel uses the same listener as the mode choices.
			builder.setNegativeButton("取消", transaction.getModeClickListener(transaction));
			builder.show();
		}

	}
}
