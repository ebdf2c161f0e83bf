/*
 * TimerTask that, when it fires, clears flag E on the held TradeConfig; with a null TradeConfig
 * the run does nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.view.BindMobileConfirm;

import java.util.TimerTask;

public class DismissTimerTask extends TimerTask {
	final BindMobileConfirm dialog;
	final TradeConfig helper;

	public DismissTimerTask(BindMobileConfirm dialog,
			TradeConfig helper) {
		this.dialog = dialog;
		this.helper = helper;
	}

	@Override
	public void run() {
		if (this.helper != null)
			this.helper.setFlagE(false);
	}
}
