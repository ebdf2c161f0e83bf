/*
 * Click handler that dismisses the dialog given at construction. With a null dialog the click has
 * no effect.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** OK of the HK order answer dialog: closes it. */
public class HKInfoOkListener implements View.OnClickListener {
	final TransactionHKStock page;
	final Dialog dialog;

	public HKInfoOkListener(TransactionHKStock page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
