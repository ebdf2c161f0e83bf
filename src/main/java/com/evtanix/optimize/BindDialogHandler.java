package com.evtanix.optimize;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.evtanix.android.view.BindMobileConfirm;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Message 0 shows an OK dialog built from the DialogContent in msg.obj; all other messages are
 * ignored.
 */
public class BindDialogHandler extends Handler {
	final BindMobileConfirm owner;

	private BindDialogHandler(BindMobileConfirm paramBindMobileConfirm) {
		this.owner = paramBindMobileConfirm;
	}

	public BindDialogHandler(BindMobileConfirm paramBindMobileConfirm,
			DismissTimerTask paramDismissTimerTask) {
		this(paramBindMobileConfirm);
	}

	@Override
	public void handleMessage(Message msg) {
		String str1;
		Dialog dialog;
		switch (msg.what) {
		default:
			break;
		case 0:
			DialogContent localDialogContent = (DialogContent) msg.obj;
			str1 = this.owner.getResources().getString(R.string.label_ok_key);
			dialog = DialogFactory.createPromptDialog(this.owner.getContext(),
					localDialogContent.title, localDialogContent.message, str1);
			// The button is looked up before the null check on dialog, so a null dialog would
			// throw here.
			Button localButton = (Button) dialog.findViewById(R.id.ok_btn);
			DismissClickListener localDismissClickListener = new DismissClickListener(
					this, dialog);
			localButton.setOnClickListener(localDismissClickListener);
			if (dialog != null) {
				dialog.setOnDismissListener(new DialogDismissListener2(this));
				dialog.show();
			}
		}
	}
}
