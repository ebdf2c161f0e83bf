/*
 * Shows an alert with the given title and message and a plain OK button that closes it. A
 * ShowDialogDismissListener is attached and runs on every dismissal, including a back press, so
 * its follow-up happens however the dialog closes.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.weituo.component.WeituoHistoryWeituoQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * dialog消息弹出
 * 
 */
public class ShowMessageDialogTask implements Runnable {

	final WeituoHistoryWeituoQuery query;

	final String title;

	final String message;

	public ShowMessageDialogTask(WeituoHistoryWeituoQuery query, String title, String message) {
		this.query = query;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(query.getContext());
		builder.setTitle(this.title);
		builder.setMessage(this.message);
		builder.setPositiveButton(R.string.button_ok, null);
		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new ShowDialogDismissListener(this));
		dialog.show();
	}
}
