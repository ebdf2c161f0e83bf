/*
 * Runs a refresh of the list adapter, then passes the adapter's count, read after that refresh, to
 * the view's titles, so the title count matches the list shown.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * 切换预警中/历史预警标签后：刷新当前标签的列表，标题显示它的条数
 */
public class AdapterRefreshRunnable implements Runnable {

	final CheckPreWarningListView view;
	final PreWarningAdapter adapter;

	public AdapterRefreshRunnable(CheckPreWarningListView view, PreWarningAdapter adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	public void run() {
		adapter.notifyDataSetChanged();
		CheckPreWarningListView.updateTitles(view, adapter.getCount());
	}
}
