/*
 * Whenever the bind-mobile dialog closes, by any route, records the pair 2016 and 1 on the shared
 * trade request from AppContext.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * 绑定手机对话框关闭的监听器
 */
class BindMobileDismissListener implements DialogInterface.OnDismissListener {
	final BindMobileDialogTask task;
	BindMobileDismissListener(BindMobileDialogTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(2016, 1);
	}
}
