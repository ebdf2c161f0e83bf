/*
 * Toggles the visibility of the page's jjPage view on each click. fundListEnabled set to true
 * means jjPage is hidden and the next click shows it.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.huaxin.WeiTuoChicangPageHuaxin;

public class WeiTuoChicangToggleListener
		implements
			android.view.View.OnClickListener
{
	final WeiTuoChicangPageHuaxin page;

	public WeiTuoChicangToggleListener(WeiTuoChicangPageHuaxin aPage)
	{
		page = aPage;
	}

	@Override
	public void onClick(View view)
	{
		if (page.fundListEnabled)
		{
			page.fundListEnabled = false;
			page.jjPage.setVisibility(View.VISIBLE);
		}
		else
		{
			page.fundListEnabled = true;
			page.jjPage.setVisibility(View.GONE);
		}
	}
}
