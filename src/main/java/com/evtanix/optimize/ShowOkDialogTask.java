/*
 * Runnable that shows a one-button dialog on HKStockListPage, built by DialogFactory from the
 * title, the text and the button_ok label, with OkDialogDismissListener for dismissal and
 * OkButtonClickListener on ok_btn.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowOkDialogTask implements Runnable {
	
	final HKStockListPage owner;
	
	final String title;
	
	final String text;
	
	public ShowOkDialogTask(HKStockListPage hKStockListPage, String title,
			String text) {
		owner = hKStockListPage;
		this.title = title;
		this.text = text;
	}
	
	@Override
	public void run() {
		Dialog dialog = DialogFactory
				.createDialog(owner.getContext(), title, text,
						owner.getResources().getString(
								R.string.button_ok));
		dialog.setOnDismissListener(new OkDialogDismissListener(this));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(
				new OkButtonClickListener(this, dialog));
		dialog.show();
	}
}
