package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ChangeUserinfo;

public class ChangeUserinfoDismissListener implements DialogInterface.OnDismissListener{
	final ChangeUserinfo userinfo;
	public ChangeUserinfoDismissListener(ChangeUserinfo component) {
		userinfo=component;
	}
	public void onDismiss(DialogInterface dialog) {
		// Sent on every dismissal, whatever caused it.
		AppContext.sendRequest(2678, 20281, ChangeUserinfo.getRequestId(userinfo), null);
		
	}

}
