/*
 * Cancel button for the alert built by FinanceJjlcAlertTask; it only dismisses the dialog and
 * ignores a null one.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnClickListener
{
	final FinanceJjlcAlertTask alert;
	
	AlertCancelListener(FinanceJjlcAlertTask fa) {
		alert = fa;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null)
		{
        	dialog.dismiss();
		}
	}	
}
