/*
 * Click listener whose only action is dismissing the dialog it was built with; it sends no request
 * and does not touch the layout's state.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutCloseClickListener implements View.OnClickListener {

	final WeiTuoBankToStockLayout layout;
	final Dialog dialog;
	
	public BankLayoutCloseClickListener(final WeiTuoBankToStockLayout l, final Dialog dialog) {
		this.layout = l;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
