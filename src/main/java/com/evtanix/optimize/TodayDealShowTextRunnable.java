/*
 * Runnable that hides the TodayDeal list and shows a notice in its place, reversing
 * TodayDealHideLoadingRunnable.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.TodayDeal;

public class TodayDealShowTextRunnable implements Runnable {
	final TodayDeal todayDeal;
	final String text;
	public TodayDealShowTextRunnable(TodayDeal deal,String text){
		todayDeal = deal;
		this.text = text;
		
	}
	
	@Override
	public void run() {
		TodayDeal.getListAdapter(todayDeal).notifyDataSetChanged();
		TodayDeal.getNoticeText(todayDeal).setVisibility(View.VISIBLE);
		// Drops the last character, so "abc;" shows as "abc"; an empty text makes substring throw,
		// so the text needs at least one character.
		TodayDeal.getNoticeText(todayDeal).setText(text.substring(0, text.length()-1)); 
		TodayDeal.getListView(todayDeal).setVisibility(View.GONE);
		
	}
}
