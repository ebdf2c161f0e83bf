/*
 * Dispatches a request for page 3701 on any click, ignoring the clicked view and the page
 * reference.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.huaxin.WeiTuoChicangPageHuaxin;

//页面交易点击监听器
public class WeiTuoChicangTradeClickListener
		implements
			android.view.View.OnClickListener
{

	final WeiTuoChicangPageHuaxin page;

	public WeiTuoChicangTradeClickListener(WeiTuoChicangPageHuaxin aPage)
	{
		page = aPage;
	}

	@Override
	public void onClick(View view)
	{
		AppContext.dispatchEvent(new RequestMessage(0, 3701));
	}
}
