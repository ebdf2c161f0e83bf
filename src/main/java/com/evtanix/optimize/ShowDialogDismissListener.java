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
		// After the message is dismissed, request 2611 is sent again with the query's adapter so
		// the list reloads.
		AppContext.getTradeRequest().recordPair(2611, WeituoHistoryWeituoQuery.getRequestId(task.query));
	}
}
