/*
 * Wires a dialog button to a CapitalOutflows component: a click with a dialog present sends that
 * component's request through AppContext and then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.CapitalOutflows;

public class CapitalOutflowsDialogClickListener implements View.OnClickListener{
	final CapitalOutflows outflows;
	final Dialog dialog;
	public CapitalOutflowsDialogClickListener(CapitalOutflows component,Dialog dialog) {
		outflows = component;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// A null dialog makes the click do nothing, so no request is sent.
		if (dialog != null) {
			AppContext.sendRequest(CapitalOutflows.FRAME_ID, CapitalOutflows.PAGE_ID, CapitalOutflows.getRequestId(outflows), null);
			dialog.dismiss();
		}

		
	}

}
