/*
 * Self-rescheduling countdown on the activate button of an SYWGLogin. While not activated, each
 * run shows the remaining count next to the button text, fires an activate request when the count
 * is a multiple of 5, decrements the count and reposts itself 1000 ms later. At 0 it restores the
 * plain text, re-enables the button in white and stops; once activated it stops without touching
 * the button.
 */
package com.evtanix.optimize;

import android.graphics.Color;

import com.evtanix.android.component.SYWGLogin;

public class SywgLoginCountdown implements Runnable {

	final SYWGLogin login;

	public SywgLoginCountdown(SYWGLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		if (!SYWGLogin.isActivated(login)) {
			if (SYWGLogin.getCountdown(login) == 0) {
				SYWGLogin.getActivateButton(login).setText(SYWGLogin.getButtonText(login));
				SYWGLogin.getActivateButton(login).setEnabled(true);
				SYWGLogin.getActivateButton(login).setTextColor(Color.WHITE);
			} else {
				// every fifth second
				if (SYWGLogin.getCountdown(login) % 5 == 0) {
					SYWGLogin.triggerActivateRequest(login);
				}
				SYWGLogin.getActivateButton(login).setText(SYWGLogin.getButtonText(login) + "(" + SYWGLogin.getCountdown(login)
						+ ")");
				SYWGLogin.decrementCountdown(login);
				SYWGLogin.getHandler(login).postDelayed(this, 1000);
			}
		}
	}

}
