/*
 * When the withdrawal alert closes with code 3008, the list is either reloaded or shown as empty;
 * other codes, or no adapter, do nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.WithDrawalsCommon;

class AlertDismissListener implements DialogInterface.OnDismissListener {

	final WithDrawalsAlertRunnable parent;
	
	AlertDismissListener(WithDrawalsAlertRunnable parent) {
		this.parent = parent;
	}
	
	public void onDismiss(DialogInterface dialog) {
		if (3008 == parent.code) {
			if (WithDrawalsCommon.getAdapter(parent.common) != null) {
				// Two or more rows reload the list; one row or none shows the empty result.
				if (WithDrawalsCommon.getAdapter(parent.common).getCount() > 1) {
					WithDrawalsCommon.requestWithDrawals(parent.common);
				} else {
					WithDrawalsCommon.showEmptyResult(parent.common);
				}
			}
		}
	}

}
