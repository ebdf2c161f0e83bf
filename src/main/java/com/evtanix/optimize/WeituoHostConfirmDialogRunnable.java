/*
 * Shows a confirmation dialog titled with the host's server host and showing its server address.
 * OK hands off to the positive listener, which requests a page chosen by dialogType; Cancel only
 * closes the dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;
import com.evtanix.plat.android.YintaiSecurity.R;

//弹出确认对话框
public class WeituoHostConfirmDialogRunnable
		implements
			Runnable
{
	
	/**
	 * Read by the positive listener: 3073 selects parameter 2642, and any other value selects
	 * 2668.
	 */
	final int dialogType;
	final WeituoHostHuaxin host;
	
	public WeituoHostConfirmDialogRunnable(WeituoHostHuaxin aHost, int aType)
	{
		super();
		this.host = aHost;
		this.dialogType = aType;
	}

	@Override
	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				host.getContext());
		builder.setTitle(WeituoHostHuaxin.getServerHost(host));
		builder.setMessage(WeituoHostHuaxin.getServerAddress(host));
		builder.setPositiveButton(host.getContext().getResources()
				.getString(R.string.button_ok),
				new WeituoHostConfirmPositiveListener(this));
		builder.setNegativeButton(host.getContext().getResources()
				.getString(R.string.button_cancel),
				new WeituoHostConfirmNegativeListener(this));
		builder.create().show();
	}
}
