/*
 * Dialog button that dispatches the stored request code: code 0 sends nothing, and code 2602 also
 * carries RuntimeParam(5, 5020). This listener does not dismiss the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FinanceXNLCDetail;

public class FinanceXnlcDialogClickListener implements DialogInterface.OnClickListener
{
	final FinanceXNLCDetail detail;
	final int requestCode;

	public FinanceXnlcDialogClickListener(FinanceXNLCDetail fg, int requestid)
	{
		detail = fg;
		requestCode = requestid;
	}

	public void onClick(final DialogInterface dialog, final int which)
	{
		if (requestCode != 0)
		{
			RequestMessage requestMessage = new RequestMessage(
					0,
					requestCode);
			// This parameter value differs from the 5021 sent by FinanceJjlcDialogClickListener.
			if (2602 == requestCode)
			{
				requestMessage.setParam(new RuntimeParam(
						5,
						Integer.valueOf(5020)));
			}
			AppContext.dispatchEvent(requestMessage);
		}
	}
}
