/*
 * Shows a two-button dialog with the same title and message as AlertDialogTask, the host's server
 * host and address. OK goes to ConfirmOkListener8, which dispatches request 3008 and then
 * dismisses. Cancel goes to ConfirmCancelListener9, which only dismisses.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ConfirmDialogTask3 implements Runnable {
	final WeituoHostHuaxin host;

	public ConfirmDialogTask3(WeituoHostHuaxin host) {
		this.host = host;
	}

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
		builder.setTitle(WeituoHostHuaxin.getServerHost(host));
		builder.setMessage(WeituoHostHuaxin.getServerAddress(host));
		builder.setPositiveButton(host.getContext().getResources().getString(R.string.button_ok), new ConfirmOkListener8(this));
		builder.setNegativeButton(host.getContext().getResources().getString(R.string.button_cancel), new ConfirmCancelListener9(this));
		builder.create().show();
	}
}
