/*
 * Cancel button handler for the host confirmation dialog; it only dismisses the dialog and skips a
 * null one.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class WeituoHostConfirmNegativeListener implements DialogInterface.OnClickListener
{
	final WeituoHostConfirmDialogRunnable owner;

	WeituoHostConfirmNegativeListener(WeituoHostConfirmDialogRunnable aRunnable)
	{
		super();
		this.owner = aRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}
}
