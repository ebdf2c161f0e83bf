package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHistoryWeituoQuery;

class ShowDialogDismissListener implements DialogInterface.OnDismissListener {

	final ShowMessageDialogTask task;

	ShowDialogDismissListener(ShowMessageDialogTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// After the message is dismissed, the behaviour log records frame 2611 with the query's id.
		AppContext.getTradeRequest().recordPair(2611, WeituoHistoryWeituoQuery.getRequestId(task.query));
	}
}
