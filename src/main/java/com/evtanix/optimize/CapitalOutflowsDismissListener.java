package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.CapitalOutflows;

public class CapitalOutflowsDismissListener implements DialogInterface.OnDismissListener{
	final CapitalOutflows outflows;
	public CapitalOutflowsDismissListener(CapitalOutflows component) {
		outflows=component;
	}
	/**
	 * Every dismissal sends the same request as the dialog's click listener.
	 */
	public void onDismiss(DialogInterface dialog) {
		AppContext.sendRequest(2678, 20284, CapitalOutflows.getRequestId(outflows), null);
		
	}

}
