/*
 * Holds the title and message for the prompt dialog that BindDialogHandler builds; the constructor
 * ignores its DismissTimerTask argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.view.BindMobileConfirm;

public class DialogContent {
	final BindMobileConfirm owner;
	public String title;
	public String message;

	private DialogContent(BindMobileConfirm owner) {
		this.owner = owner;
	}

	public DialogContent(BindMobileConfirm owner,
			DismissTimerTask dismissTimerTask) {
		this(owner);
	}
}
