/*
 * Runnable that hides the TodayWeituo notice text, shows the list and refreshes its adapter;
 * TodayWeituoShowTextRunnable makes the opposite swap.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.TodayWeituo;

public class TodayWeituoHideLoadingRunnable implements Runnable {
	final TodayWeituo todayWeituo;
	public TodayWeituoHideLoadingRunnable(TodayWeituo todayWeituo){
		this.todayWeituo = todayWeituo;
	}
	@Override
	public void run() {
		TodayWeituo.getNoticeText(todayWeituo).setVisibility(View.GONE);
		TodayWeituo.getListView(todayWeituo).setVisibility(View.VISIBLE);
		TodayWeituo.getListAdapter(todayWeituo).notifyDataSetChanged();
	}
}
