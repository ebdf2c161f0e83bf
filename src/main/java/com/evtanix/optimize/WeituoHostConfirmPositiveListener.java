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
	public void onClick(DialogInterface dialog, int paramAnonymousInt)
	{
		if (dialog != null)
		{
			RequestMessage localRequestPacket = new RequestMessage(0, 2642);
			RuntimeParam localRequestParam = new RuntimeParam(5,
					Integer.valueOf(owner.dialogType == 3073 ? 2642 : 2668));
			localRequestPacket.setParam(localRequestParam);
			AppContext.dispatchEvent(localRequestPacket);
			dialog.dismiss();
		}
	}
}
