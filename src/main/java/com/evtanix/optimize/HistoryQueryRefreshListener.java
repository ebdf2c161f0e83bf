/*
 * Refresh button handler for the history query: a click starts a new request only when canRefresh
 * allows it.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class HistoryQueryRefreshListener implements View.OnClickListener {

	final WeituoHistoryWeituoQueryCommon common;
	
	public HistoryQueryRefreshListener(WeituoHistoryWeituoQueryCommon common) {
		this.common = common;
	}
	
	public void onClick(View v) {
		if (WeituoHistoryWeituoQueryCommon.canRefresh(common)) {
			common.requestRefresh();
		}
	}

}
