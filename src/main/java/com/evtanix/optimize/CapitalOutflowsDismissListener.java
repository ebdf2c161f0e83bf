/*
 * Sends the CapitalOutflows component's request, built from its frame id, page id and request id,
 * whenever the dialog this listener is attached to is dismissed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.CapitalOutflows;

public class CapitalOutflowsDismissListener implements DialogInterface.OnDismissListener{
	final CapitalOutflows outflows;
	public CapitalOutflowsDismissListener(CapitalOutflows component) {
		outflows=component;
	}
	public void onDismiss(DialogInterface dialog) {
		AppContext.sendRequest(CapitalOutflows.FRAME_ID, CapitalOutflows.PAGE_ID, CapitalOutflows.getRequestId(outflows), null);
		
	}

}
