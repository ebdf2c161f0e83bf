/*
 * OK button for FinanceJjlcAlertTask's alert: dispatches request 2642 with parameter 2642 when the
 * alert's code is 3073 and 2668 otherwise, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class FinanceJjlcAlertOkListener implements DialogInterface.OnClickListener
{
	final FinanceJjlcAlertTask alert;
	
	FinanceJjlcAlertOkListener(FinanceJjlcAlertTask fa) {
		alert = fa;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null)
		{
			RequestMessage requestMessage = new RequestMessage(
	        			0, 2642);	
	        requestMessage.setParam(new RuntimeParam(
	        		5
	        , Integer.valueOf(alert.code == 3073 ?
	        		2642 : 2668)));	
	        AppContext.dispatchEvent(requestMessage);
	        dialog.dismiss();
		}
	}	
}
