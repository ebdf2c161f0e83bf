/*
 * OK button for FinanceJjlcConfirmTask's dialog: dispatches request 3008 with no parameter, then
 * dismisses the dialog; a null dialog sends nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ConfirmOkListener2 implements DialogInterface.OnClickListener
{
	final FinanceJjlcConfirmTask confirm;
	
	ConfirmOkListener2(FinanceJjlcConfirmTask fc) {
		confirm = fc;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null)
		{
			RequestMessage requestMessage = new RequestMessage(
    	        		0, 3008);
    	        AppContext.dispatchEvent(requestMessage);
	        dialog.dismiss();
		}
	}	
}
