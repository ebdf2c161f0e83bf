/*
 * Runnable that copies the mobile number held by a SendSMSPayLevel2ThreeStep into its first text
 * view, reading the number at run time rather than at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SendSMSPayLevel2ThreeStep;

public class SendSmsPayLevel2ThreeStepTextUpdater implements Runnable {

	final SendSMSPayLevel2ThreeStep step;

	public SendSmsPayLevel2ThreeStepTextUpdater(SendSMSPayLevel2ThreeStep step) {
		this.step = step;
	}

	@Override
	public void run() {
		SendSMSPayLevel2ThreeStep.getFirstText(step).setText(SendSMSPayLevel2ThreeStep.getMobile(step));
	}

}
