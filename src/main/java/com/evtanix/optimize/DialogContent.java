package com.evtanix.optimize;

import com.evtanix.android.view.BindMobileConfirm;

/**
 * Title and message carried to BindDialogHandler in msg.obj.
 */
public class DialogContent {
	final BindMobileConfirm owner;
	public String title;
	public String message;

	private DialogContent(BindMobileConfirm paramBindMobileConfirm) {
		this.owner = paramBindMobileConfirm;
	}

	public DialogContent(BindMobileConfirm paramBindMobileConfirm,
			DismissTimerTask dismissTimerTask) {
		this(paramBindMobileConfirm);
	}
}
