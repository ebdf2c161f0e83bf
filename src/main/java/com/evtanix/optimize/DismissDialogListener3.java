/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed, and takes no
 * other action.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
	
	final JDZWysjXiNan owner;
	
	public DismissDialogListener3(JDZWysjXiNan owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
