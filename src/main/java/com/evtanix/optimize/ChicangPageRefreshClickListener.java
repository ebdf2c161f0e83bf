/*
 * Click listener that asks the page's two requesters to reload: the data requester for the current
 * page first, then the refresh requester. Each is checked for null separately, so a page with only
 * one requester still gets that call.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChicangPage;

public class ChicangPageRefreshClickListener implements View.OnClickListener {

	final WeiTuoChicangPage page;
	
	public ChicangPageRefreshClickListener(final WeiTuoChicangPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (WeiTuoChicangPage.getDataRequester(this.page) != null) {
			WeiTuoChicangPage.getDataRequester(this.page).requestCurrentPageData();
		}
		if (WeiTuoChicangPage.getRefreshRequester(this.page) != null) {
			WeiTuoChicangPage.getRefreshRequester(this.page).requestByRefresh();
		}
	}
}
