/*
 * Dialog button listener that keeps a reference to the points shop but takes no action when a
 * button is clicked.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.huaxin.JfShop;

//积分商城确认对话框监听类
public class JfShopDialogListener
		implements
			DialogInterface.OnClickListener
{

	final JfShop shop;

	public JfShopDialogListener(JfShop aShop)
	{
		shop = aShop;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
