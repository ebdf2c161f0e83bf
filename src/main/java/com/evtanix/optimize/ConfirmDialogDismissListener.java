/*
 * After a confirm dialog closes, clears the login's need-refresh flag and dispatches one request
 * through AppContext. When WeituoLogin.isSmsVerify is true, that is a 2647 request carrying a
 * RuntimeParam of 0 and xyyyb; otherwise it is a plain 2607 request, both with their flag set to
 * false.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoLogin;

class ConfirmDialogDismissListener implements DialogInterface.OnDismissListener {
	final ShowConfirmDialogTask owner;
	
	ConfirmDialogDismissListener(ShowConfirmDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
    public void onDismiss(DialogInterface dialog) {
		// This clears the flag that ShowConfirmDialogTask sets to true just before showing the
		// dialog.
		WeituoLogin.setNeedRefresh(owner.login, false);		
		if (WeituoLogin.isSmsVerify(owner.login)) {		
						RequestMessage requestPacket = new RequestMessage(0, 2647);
						RuntimeParam requestParam = new RuntimeParam(0, "xyyyb");
						requestPacket.setFlag(false);
						requestPacket.setParam(requestParam);
						AppContext.dispatchEvent(requestPacket);
		} else {
			RequestMessage requestPacket = new RequestMessage(0, 2607);
			requestPacket.setFlag(false);
			AppContext.dispatchEvent(requestPacket);
		}
	}	
}
