/*
 * Confirm-button handler that sends one of two requests for the transaction's frame and instance,
 * chosen by the confirm check box, and then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class QueryRightConfirmListener implements DialogInterface.OnClickListener {
	final GuoJinRzrqTransaction transaction;

	public QueryRightConfirmListener(GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When checked it sends code 1983 with an extra reqctrl=5122 line; when unchecked it sends
		// code 1993 without that line. Both set control 387 to flag*QueryRight.
		if (GuoJinRzrqTransaction.getConfirmCheckBox(transaction).isChecked()) {
			AppContext.sendRequest(GuoJinRzrqTransaction.FRAME_ID, 1983, GuoJinRzrqTransaction.getInstanceId(transaction),
					"reqctrl=5122\nctrlcount=1\nctrlid_0=387\nctrlvalue_0=flag*QueryRight\n");
		} else {
			AppContext.sendRequest(GuoJinRzrqTransaction.FRAME_ID, 1993, GuoJinRzrqTransaction.getInstanceId(transaction),
					"ctrlcount=1\nctrlid_0=387\nctrlvalue_0=flag*QueryRight\n");
		}
		dialog.dismiss();

	}
}
