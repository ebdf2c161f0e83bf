/*
 * View click handler for a dialog: dispatches the stored request code unless it is 0, adding
 * RuntimeParam(5, 5019) for code 2602, then dismisses the given dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.FinanceXTLCDetail;

public class FinanceXtlcActionListener implements View.OnClickListener
{
	final FinanceXTLCDetail detail;
	final int requestCode;
	final Dialog dialog;
	
	public FinanceXtlcActionListener(FinanceXTLCDetail fg, int requestid, Dialog dl)
	{
		detail = fg;
		requestCode = requestid;
		dialog = dl;
	}

	public void onClick(View v)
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
						Integer.valueOf(5019)));
			}
			AppContext.dispatchEvent(requestMessage);
		}
		// This runs even when no request was sent, so a code of 0 makes the button a plain close.
		dialog.dismiss();
	}
}
