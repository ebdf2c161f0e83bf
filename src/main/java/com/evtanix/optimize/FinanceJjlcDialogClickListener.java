/*
 * Dialog button that dispatches the stored request code: code 0 sends nothing, and code 2602 also
 * carries RuntimeParam(5, 5021). This listener does not dismiss the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FinanceJjlcDetail;

public class FinanceJjlcDialogClickListener implements DialogInterface.OnClickListener
{
	final FinanceJjlcDetail detail;
	final int requestCode;

	public FinanceJjlcDialogClickListener(FinanceJjlcDetail fg, int requestid)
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
			if (2602 == requestCode)
			{
				requestMessage.setParam(new RuntimeParam(
						5,
						Integer.valueOf(5021)));
			}
			AppContext.dispatchEvent(requestMessage);
		}
	}
}
