/*
 * On click, dismisses the dialog passed to the constructor and does nothing else; any follow-up
 * work depends on that dialog's dismiss listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutDismissClickListener implements View.OnClickListener {

	final WeiTuoBankToStockLayout layout;
	final Dialog dialog;
	
	public BankLayoutDismissClickListener(final WeiTuoBankToStockLayout l, final Dialog dialog) {
		this.layout = l;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
