/*
 * Toggles the visibility of the page's stock list on each click.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.huaxin.WeiTuoChicangPageHuaxin;

//个人资金点击展开持仓
public class WeiTuoChicangExpandListener
		implements
			android.view.View.OnClickListener
{

	final WeiTuoChicangPageHuaxin page;
	
	public WeiTuoChicangExpandListener(WeiTuoChicangPageHuaxin aPage)
	{
		page = aPage;
	}

	@Override
	public void onClick(View view)
	{
		// The flag is the opposite of visibility: true means the list is hidden and the next click
		// shows it.
		if (page.stockListEnabled)
		{
			page.stockListEnabled = false;
			WeiTuoChicangPageHuaxin.getStockList(page).setVisibility(
					View.VISIBLE);
		}
		else
		{
			page.stockListEnabled = true;
			WeiTuoChicangPageHuaxin.getStockList(page).setVisibility(View.GONE);
		}
	}
}
