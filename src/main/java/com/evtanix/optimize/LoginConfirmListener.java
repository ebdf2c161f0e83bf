/*
 * On the confirm button, dispatches a user-switch request built with 1, 0 and false; neither the
 * list view nor the button index is consulted.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * 预警列表的“请先登录”框：确定后转到登录
 */
public class LoginConfirmListener implements DialogInterface.OnClickListener {

	final CheckPreWarningListView view;

	public LoginConfirmListener(CheckPreWarningListView view) {
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppContext.dispatchEvent(new UserSwitchRequest(1, 0, false));
	}
}
