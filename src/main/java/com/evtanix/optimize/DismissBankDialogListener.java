/*
 * Dialog button handler for a DYHBankToStock screen whose click only closes the clicked dialog,
 * without sending any request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.dyh.DYHBankToStock;

public class DismissBankDialogListener implements DialogInterface.OnClickListener {
	
	final DYHBankToStock owner;
	
	public DismissBankDialogListener(final DYHBankToStock owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
