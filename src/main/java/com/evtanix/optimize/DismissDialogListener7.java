/*
 * Dialog button handler for a RzrqJcCd page that only dismisses its dialog, whichever button was
 * pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqJcCd;

public class DismissDialogListener7 implements DialogInterface.OnClickListener {
	
	final RzrqJcCd page;

	public DismissDialogListener7(RzrqJcCd rzrqJcCd) {
		page=rzrqJcCd;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
