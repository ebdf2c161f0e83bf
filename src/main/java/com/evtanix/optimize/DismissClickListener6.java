/*
 * Dialog button handler for a RzrqJcBdq page that only dismisses its dialog, whichever button was
 * pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class DismissClickListener6 implements DialogInterface.OnClickListener {
	
	final RzrqJcBdq page;

	public DismissClickListener6(RzrqJcBdq rzrqJcBdq) {
		page=rzrqJcBdq;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
