/*
 * OK handler for the host confirmation dialog. It dispatches a request for page 2642 whose
 * parameter is 2642 when dialogType is 3073 and 2668 otherwise, then dismisses the dialog. A null
 * dialog does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class WeituoHostConfirmPositiveListener implements DialogInterface.OnClickListener
{
	final WeituoHostConfirmDialogRunnable owner;

	WeituoHostConfirmPositiveListener(WeituoHostConfirmDialogRunnable aRunnable)
	{
		super();
		this.owner = aRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null)
		{
			RequestMessage request = new RequestMessage(0, 2642);
			RuntimeParam param = new RuntimeParam(5,
					Integer.valueOf(owner.dialogType == 3073 ? 2642 : 2668));
			request.setParam(param);
			AppContext.dispatchEvent(request);
			dialog.dismiss();
		}
	}
}
