/*
 * Dialog button listener whose click handler performs no action, whichever button is pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZZXXINAN;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
	
	final JDZZXXINAN owner;
	
	public EmptyDialogListener(JDZZXXINAN owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
