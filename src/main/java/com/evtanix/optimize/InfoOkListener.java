/*
 * OK button for FinanceJjlcInfoTask's dialog; it only dismisses the dialog and ignores a null one.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class InfoOkListener implements DialogInterface.OnClickListener
{
	final FinanceJjlcInfoTask info;
	
	InfoOkListener(FinanceJjlcInfoTask fi) {
		info = fi;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null)
		{
        	dialog.dismiss();
		}
	}	
}
