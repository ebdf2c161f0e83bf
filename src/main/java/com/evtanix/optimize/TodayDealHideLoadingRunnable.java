/*
 * Runnable that swaps the TodayDeal notice text for the list and refreshes the list's adapter;
 * TodayDealShowTextRunnable makes the opposite swap.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.TodayDeal;

public class TodayDealHideLoadingRunnable implements Runnable {
	final TodayDeal todayDeal;
	public TodayDealHideLoadingRunnable(TodayDeal todayDeal){
		this.todayDeal = todayDeal;
	}
	@Override
	public void run() {
		TodayDeal.getNoticeText(todayDeal).setVisibility(View.GONE);
		TodayDeal.getListView(todayDeal).setVisibility(View.VISIBLE);
		TodayDeal.getListAdapter(todayDeal).notifyDataSetChanged();
	}
}
