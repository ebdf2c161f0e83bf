package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ListBase;

/**
 * When the alert is closed, requests the list page again by its frame and page id.
 */
class AlertDismissListener2 implements DialogInterface.OnDismissListener {
	final ListBaseAlertRunnable owner;
	AlertDismissListener2(ListBaseAlertRunnable owner){
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.listBase.request();
	}
}
