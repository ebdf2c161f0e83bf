/*
 * Dialog button handler that sends the CNJJjjzh confirm page request with the payload
 * "reqtype=262144" for the owner's instance, then dismisses the clicked dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class ConfirmRequestListener implements DialogInterface.OnClickListener {
	
	final CNJJjjzh owner;
	
	public ConfirmRequestListener(final CNJJjjzh owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		AppContext.sendRequest(CNJJjjzh.FRAME_ID, CNJJjjzh.PAGE_CONFIRM, CNJJjjzh.getInstanceId(this.owner), "reqtype=262144");
		dialog.dismiss();
	}
}
