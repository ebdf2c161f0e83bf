/*
 * Dialog click handler for a DYHBankToStock screen whose click does nothing: it neither sends a
 * request nor closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.dyh.DYHBankToStock;

public class NoOpBankDialogListener implements DialogInterface.OnClickListener {
	
	final DYHBankToStock owner;
	
	public NoOpBankDialogListener(final DYHBankToStock owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
