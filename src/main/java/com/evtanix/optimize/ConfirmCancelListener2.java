/*
 * Cancel button for FinanceJjlcConfirmTask's dialog; it only dismisses the dialog and ignores a
 * null one.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ConfirmCancelListener2 implements DialogInterface.OnClickListener
{
	final FinanceJjlcConfirmTask confirm;
	
	ConfirmCancelListener2(FinanceJjlcConfirmTask fc) {
		confirm = fc;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null)
		{
        	dialog.dismiss();
		}
	}	
}
