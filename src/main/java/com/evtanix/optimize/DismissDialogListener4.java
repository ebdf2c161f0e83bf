/*
 * Dialog button handler for a CNJJjjzh screen whose click just dismisses the dialog it is attached
 * to and sends nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class DismissDialogListener4 implements DialogInterface.OnClickListener {
	
	final CNJJjjzh owner;
	
	public DismissDialogListener4(final CNJJjjzh owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
