/*
 * Timer task that fires when an update request has not been answered in time. It clears the
 * owner's updating flag and, for a manual check, hides the wait dialog and posts the notice dialog
 * to the UI handler.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import java.util.TimerTask;

class UpdateDialogTask extends TimerTask {

	final AutoUpdateManager owner;

	UpdateDialogTask(AutoUpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// If receive or onCancel already cleared the flag, the task does nothing.
		if (owner.updating) {
			owner.updating = false;
			// 如果非后台升级
			if (!owner.background) {
				AbstractUIManager activityHolder = AppContext
						.getActivityHolder();
				if (activityHolder != null) {
					activityHolder.hideWaitDialog();
					Activity activity = activityHolder.getActivity();
					Handler handler = activityHolder.getHandler();
					if (activity != null) {
						handler.post(new ShowDialogRunnable2(this, activity));
					}
				}
			}
		}
	}

	final void showUpdateDialog(Context context) {

		// The dialog text comes from the owner's notice fields. The neutral button has no
		// listener, so it only closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(
				owner.noticeMessage).setTitle(owner.noticeTitle)
				.setNeutralButton(owner.okText,
						null)
				.create();

		alertDialog.show();
	}
}
