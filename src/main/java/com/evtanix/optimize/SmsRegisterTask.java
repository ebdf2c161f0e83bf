/*
 * Runnable that calls SmsRegister.doRegister on the captured register each time it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SmsRegister;

public class SmsRegisterTask implements Runnable {

	final SmsRegister register;

	public SmsRegisterTask(SmsRegister register) {
		this.register = register;
	}

	@Override
	public void run() {
		SmsRegister.doRegister(register);
	}
	
}
