/*
 * Refresh click on the HK-connect holdings page. It asks the data requester to reload the current
 * page and the refresh requester to re-query, reading each through the page's getter again after
 * its null check.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangHKPage;

/**
 * 港股通持仓页的刷新按钮：资金面板和持仓列表各自重新查询，缺的一方跳过。
 */
public class HKChicangRefreshListener implements View.OnClickListener {

	final WeiTuoChicangHKPage page;

	public HKChicangRefreshListener(final WeiTuoChicangHKPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (WeiTuoChicangHKPage.getDataRequester(this.page) != null) {
			WeiTuoChicangHKPage.getDataRequester(this.page).requestCurrentPageData();
		}
		if (WeiTuoChicangHKPage.getRefreshRequester(this.page) != null) {
			WeiTuoChicangHKPage.getRefreshRequester(this.page).requestByRefresh();
		}
	}
}
