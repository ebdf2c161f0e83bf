/*
 * Wraps notifyDataSetChanged in a Runnable so it can be posted to the thread that owns the list.
 */
package com.evtanix.optimize;

/**
 * 预警列表换了数据后在界面线程通知列表刷新
 */
class ListRefreshTask implements Runnable {

	final PreWarningAdapter adapter;

	ListRefreshTask(PreWarningAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		adapter.notifyDataSetChanged();
	}
}
