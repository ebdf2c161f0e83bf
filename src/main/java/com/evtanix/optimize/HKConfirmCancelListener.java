/*
 * Cancel handler for the HK order confirm dialog. It closes the dialog, makes the submit button
 * clickable again, and posts one message to the page's handler.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;
import com.evtanix.plat.android.YintaiSecurity.R;

/** Cancel of the HK order confirm dialog: unlocks the submit button and reloads the entered code. */
public class HKConfirmCancelListener implements View.OnClickListener {
	final TransactionHKStock page;
	final Dialog dialog;

	public HKConfirmCancelListener(TransactionHKStock page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		TransactionHKStock.getSubmitButton(page).setClickable(true);
		Message msg = new Message();
		String code = TransactionHKStock.getStockCodeInput(page).getText().toString();
		// A code shorter than 5 characters posts what=4 with a MessageInfo (code 0,
		// stock-not-exist text). A code such as "00700" posts what=3 with the code, which
		// HKTransactionHandler numbers as "apply a stock code".
		if (code.length() < 5) {
			MessageInfo info = new MessageInfo(page);
			MessageInfo.setCode(info, 0);
			MessageInfo.setMessage(info, page.getResources().getString(R.string.stock_not_exist));
			msg.what = 4;
			msg.obj = info;
		} else {
			msg.what = 3;
			msg.obj = code;
		}
		TransactionHKStock.getHandler(page).sendMessage(msg);
	}
}
