/*
 * Runnable that hides the TodayWeituo list and shows the record's content as a notice in its
 * place.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.TodayWeituo;

public class TodayWeituoShowTextRunnable implements Runnable {
	final TodayWeituo todayWeituo;
	final DataRecord data;
	public TodayWeituoShowTextRunnable(TodayWeituo todayWeituo, DataRecord data){
		this.todayWeituo = todayWeituo;
		this.data = data;
	}
	
	@Override
	public void run() {
		TodayWeituo.getListAdapter(todayWeituo).notifyDataSetChanged();
		TodayWeituo.getNoticeText(todayWeituo).setVisibility(View.VISIBLE);
		// Shows the content minus its last character, so "none." appears as "none"; an empty
		// content makes substring throw.
		TodayWeituo.getNoticeText(todayWeituo).setText(data.getContent().substring(0, data.getContent().length()-1)); 
		TodayWeituo.getListView(todayWeituo).setVisibility(View.GONE);
		
	}
}
