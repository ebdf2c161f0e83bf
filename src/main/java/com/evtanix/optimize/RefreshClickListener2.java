/*
 * Query-button handler: it asks the query to refresh only when checkDateInput accepts the entered
 * dates, otherwise it sends nothing.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoHistoryWeituoQuery;

/**
 * 查询查询按钮点击事件
 * 
 */
public class RefreshClickListener2 implements View.OnClickListener {

	final WeituoHistoryWeituoQuery query;

	public RefreshClickListener2(WeituoHistoryWeituoQuery query) {
		this.query = query;
	}

	@Override
	public void onClick(View v) {
		// 发送请求
		if (WeituoHistoryWeituoQuery.checkDateInput(query)) {
			query.requestRefresh();
		}
	}
}
