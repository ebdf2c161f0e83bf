/*
 * Shows a single-button alert with the host's current dialog title and message; its OK button uses
 * InfoDialogDismissListener, which just closes it. Title and message are read when run, not at
 * construction.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowInfoDialogRunnable implements Runnable {

	final WeituoHost host;

	public ShowInfoDialogRunnable(WeituoHost host) {
		this.host = host;
	}

	@Override
	public void run() {
		AlertDialog.Builder bd = new AlertDialog.Builder(host.getContext());
		bd.setTitle(WeituoHost.getDialogTitle(host));
		bd.setMessage(WeituoHost.getDialogMessage(host));
		bd.setPositiveButton(host.getContext().getResources().getString(R.string.button_ok),
				new InfoDialogDismissListener(this));
		bd.create().show();
	}
}
