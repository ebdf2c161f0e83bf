/*
 * Re-requests data for the personal capital section and for the stock list of the holdings page.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.huaxin.WeiTuoChicangPageHuaxin;

//个人资金刷新按钮点击类
public class WeiTuoChicangRefreshListener
		implements
			android.view.View.OnClickListener
{

	final WeiTuoChicangPageHuaxin page;

	public WeiTuoChicangRefreshListener(WeiTuoChicangPageHuaxin aPage)
	{
		page = aPage;
	}

	@Override
	public void onClick(View view)
	{
		// Either part may be null; a missing one is skipped and the other still refreshes.
		if (WeiTuoChicangPageHuaxin.getPersonalCapital(page) != null)
		{
			WeiTuoChicangPageHuaxin.getPersonalCapital(page).requestCurrentPageData();
		}
		if (WeiTuoChicangPageHuaxin.getStockList(page) != null)
		{
			WeiTuoChicangPageHuaxin.getStockList(page).requestByRefresh();
		}
	}
}
