/*
 * OK button handler for the withdrawal alert; it does nothing itself, and AlertDialog closes after
 * the click.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {

	final WithDrawalsAlertRunnable parent;
	
	AlertOkListener(WithDrawalsAlertRunnable parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}

}
