/*
 * Shows an alert with the given title and message and a single OK button; code is kept for
 * AlertDismissListener, which decides on dismiss whether to reload the withdrawal list.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.WithDrawalsCommon;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WithDrawalsAlertRunnable implements Runnable {
	
	final WithDrawalsCommon common;
	final String title;
	final String message;
	final int code;
	
	public WithDrawalsAlertRunnable(WithDrawalsCommon common, String title,
			String message, int code) {
		this.common = common;
		this.title = title;
		this.message = message;
		this.code = code;
	}
	
	/**
	 * Creates and shows a dialog, so it has to run on the UI thread.
	 */
	public void run() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(common.getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.button_ok, new AlertOkListener(this));
		final Dialog dialog = builder.create();
		dialog.setOnDismissListener(new AlertDismissListener(this));
		dialog.show();
	}

}
