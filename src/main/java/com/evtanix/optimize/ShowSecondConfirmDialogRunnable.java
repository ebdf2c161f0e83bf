/*
 * Shows a two-button alert with the host's current dialog title and message. OK goes to
 * SecondConfirmClickListener, which dispatches page 3008, and Cancel goes to
 * SecondCancelClickListener, which only dismisses. Unlike ShowConfirmDialogRunnable it carries no
 * dialog type.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowSecondConfirmDialogRunnable implements Runnable {

	final WeituoHost host;

	public ShowSecondConfirmDialogRunnable(WeituoHost host) {
		this.host = host;
	}

	@Override
	public void run() {
		AlertDialog.Builder bd = new AlertDialog.Builder(host.getContext());
		bd.setTitle(WeituoHost.getDialogTitle(host));
		bd.setMessage(WeituoHost.getDialogMessage(host));
		bd.setPositiveButton(host.getContext().getResources().getString(R.string.button_ok),
				new SecondConfirmClickListener(this));
		bd.setNegativeButton(host.getContext().getResources().getString(R.string.button_cancel),
				new SecondCancelClickListener(this));
		bd.create().show();
	}
}
