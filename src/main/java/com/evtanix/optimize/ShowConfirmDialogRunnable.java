/*
 * Builds and shows a two-button alert from the host's current dialog title and message. OK goes to
 * ConfirmOkClickListener, which reads this runnable's dialogType to pick its request parameter.
 * Cancel goes to CancelDialogClickListener and only dismisses.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowConfirmDialogRunnable implements Runnable {

	final WeituoHost host;

	final int dialogType;

	public ShowConfirmDialogRunnable(WeituoHost host, int dialogType) {
		this.host = host;
		this.dialogType = dialogType;
	}

	@Override
	public void run() {
		AlertDialog.Builder bd = new AlertDialog.Builder(host.getContext());
		bd.setTitle(WeituoHost.getDialogTitle(host));
		bd.setMessage(WeituoHost.getDialogMessage(host));
		bd.setPositiveButton(host.getContext().getResources().getString(R.string.button_ok),
				new ConfirmOkClickListener(this));
		bd.setNegativeButton(host.getContext().getResources().getString(R.string.button_cancel),
				new CancelDialogClickListener(this));
		bd.create().show();
	}
}
