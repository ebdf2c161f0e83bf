/*
 * Runnable that shows the task's timeout dialog with the given context; UpdateDialogTask posts it
 * to the UI handler.
 */
package com.evtanix.optimize;

import android.content.Context;

class ShowDialogRunnable2 implements Runnable {
	final UpdateDialogTask task;

	final Context context;

	ShowDialogRunnable2(UpdateDialogTask task, Context activity) {
		this.task = task;
		this.context = activity;
	}

	@Override
	public void run() {
		task.showUpdateDialog(context);
	}
}
