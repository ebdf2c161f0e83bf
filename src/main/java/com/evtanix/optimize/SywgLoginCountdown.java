package com.evtanix.optimize;

import android.graphics.Color;

import com.evtanix.android.component.SYWGLogin;

/**
 * Runs once per second while the login countdown is active.
 */
public class SywgLoginCountdown implements Runnable {

	final SYWGLogin login;

	public SywgLoginCountdown(SYWGLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		if (!SYWGLogin.isStopped(login)) {
			// At zero the send button is restored and enabled, and the task is not posted again.
			if (SYWGLogin.getRemainingSeconds(login) == 0) {
				SYWGLogin.getSendButton(login).setText(SYWGLogin.getButtonText(login));
				SYWGLogin.getSendButton(login).setEnabled(true);
				SYWGLogin.getSendButton(login).setTextColor(Color.WHITE);
			} else {
				// every fifth second
				if (SYWGLogin.getRemainingSeconds(login) % 5 == 0) {
					SYWGLogin.handlePeriodicCheck(login);
				}
				SYWGLogin.getSendButton(login).setText(SYWGLogin.getButtonText(login) + "(" + SYWGLogin.getRemainingSeconds(login)
						+ ")");
				SYWGLogin.decreaseRemainingSeconds(login);
				SYWGLogin.getHandler(login).postDelayed(this, 1000);
			}
		}
	}

}
