/*
 * Handler that, on a message with what 0, builds a prompt dialog from the DialogContent carried in
 * the message's obj. It reads the OK label from the owner's resources. The OK button dismisses the
 * dialog through DismissClickListener, and DialogDismissListener2 reports the dismissal. The
 * second constructor ignores its DismissTimerTask argument.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.evtanix.android.view.BindMobileConfirm;
import com.evtanix.plat.android.YintaiSecurity.R;

public class BindDialogHandler extends Handler {
	final BindMobileConfirm owner;

	private BindDialogHandler(BindMobileConfirm confirm) {
		this.owner = confirm;
	}

	public BindDialogHandler(BindMobileConfirm confirm,
			DismissTimerTask dismissTimerTask) {
		this(confirm);
	}

	@Override
	public void handleMessage(Message msg) {
		String okLabel;
		Dialog dialog;
		switch (msg.what) {
		default:
			break;
		case 0:
			// msg.obj must be a DialogContent; any other type throws ClassCastException here.
			DialogContent content = (DialogContent) msg.obj;
			okLabel = this.owner.getResources().getString(R.string.label_ok_key);
			dialog = DialogFactory.createPromptDialog(this.owner.getContext(),
					content.title, content.message, okLabel);
			Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
			DismissClickListener dismissListener = new DismissClickListener(
					this, dialog);
			okButton.setOnClickListener(dismissListener);
			if (dialog != null) {
				dialog.setOnDismissListener(new DialogDismissListener2(this));
				dialog.show();
			}
		}
	}
}
