/*
 * Runnable that copies the mobile number held by a SendSMSPayLevel2 into its first text view,
 * reading the number when run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SendSMSPayLevel2;

public class SendSmsPayLevel2TextUpdater implements Runnable {

	final SendSMSPayLevel2 level;

	public SendSmsPayLevel2TextUpdater(SendSMSPayLevel2 level) {
		this.level = level;
	}

	@Override
	public void run() {
		SendSMSPayLevel2.getFirstText(level).setText(SendSMSPayLevel2.getMobile(level));
	}

}
