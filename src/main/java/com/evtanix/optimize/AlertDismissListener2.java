package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ListBase;

/**
 * When the alert is closed, the behaviour log records the list page by its frame and page id.
 */
class AlertDismissListener2 implements DialogInterface.OnDismissListener {
	final ListBaseAlertRunnable owner;
	AlertDismissListener2(ListBaseAlertRunnable owner){
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(ListBase.FRAMEID, ListBase.getPageId(owner.listBase));
	}
}
