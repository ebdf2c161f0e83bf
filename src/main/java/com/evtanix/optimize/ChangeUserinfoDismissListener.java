/*
 * Sends the ChangeUserinfo component's request, built from its frame id, page id and request id,
 * each time the attached dialog is dismissed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ChangeUserinfo;

public class ChangeUserinfoDismissListener implements DialogInterface.OnDismissListener{
	final ChangeUserinfo userinfo;
	public ChangeUserinfoDismissListener(ChangeUserinfo component) {
		userinfo=component;
	}
	public void onDismiss(DialogInterface dialog) {
		AppContext.sendRequest(ChangeUserinfo.FRAME_ID, ChangeUserinfo.PAGE_ID, ChangeUserinfo.getRequestId(userinfo), null);
		
	}

}
