/*
 * Dialog button handler that closes the clicked dialog and does nothing else.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

//对话框关闭按钮监听
public class WeituoHostDismissListener
		implements
			DialogInterface.OnClickListener
{

	final WeituoHostHuaxin host;
	
	public WeituoHostDismissListener(WeituoHostHuaxin aHost)
	{
		super();
		this.host = aHost;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
