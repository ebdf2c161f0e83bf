/*
 * Builds a prompt titled "提示" with indexText as its body and cancelText as its only button label.
 * The button closes the dialog through HKtpsbAlertOkListener, and the dialog is then shown.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;
import com.evtanix.plat.android.YintaiSecurity.R;

/** Shows a notice (indexText) with one button labelled cancelText on the voting page. */
public class HKtpsbShowDialogRunnable implements Runnable {
	final HKtpsb page;
	final String cancelText;
	final String indexText;

	public HKtpsbShowDialogRunnable(HKtpsb page, String cancelText, String indexText) {
		this.page = page;
		this.cancelText = cancelText;
		this.indexText = indexText;
	}

	@Override
	public void run() {
		Dialog dialog = DialogFactory.createPromptDialog(page.getContext(), "提示", indexText, cancelText);
		// When DialogFactory returns no dialog, the notice is silently not shown.
		if (dialog == null) {
			return;
		}
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new HKtpsbAlertOkListener(page, dialog));
		dialog.show();
	}
}
