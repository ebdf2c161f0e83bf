/*
 * Shows a one-button prompt with the given title and message on the voting page. A null message is
 * shown as empty text. When DialogFactory returns no dialog, nothing is shown. The OK button
 * closes the dialog through HKtpsbAlertOkListener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Shows a server message (3004 done, 3005 refused) of the voting page; after 3004 the whole form
 * is emptied for the next declaration.
 */
public class HKtpsbMessageDialogRunnable implements Runnable {
	final HKtpsb page;
	final String title;
	final String message;
	final int code;

	public HKtpsbMessageDialogRunnable(HKtpsb page, String title, String message, int code) {
		this.page = page;
		this.title = title;
		this.message = message;
		this.code = code;
	}

	@Override
	public void run() {
		// The form is reset before the prompt is built, so it is already empty behind the dialog.
		if (code == 3004) {
			HKtpsb.resetFormOf(page, true);
		}
		String ok = page.getResources().getString(R.string.button_ok);
		Dialog dialog = DialogFactory.createPromptDialog(page.getContext(), title, message == null ? "" : message, ok);
		if (dialog == null) {
			return;
		}
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new HKtpsbAlertOkListener(page, dialog));
		dialog.show();
	}
}
