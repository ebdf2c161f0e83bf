/*
 * Runs on the given Looper and calls notifyListeners on its TechDataManager for message 1; other
 * codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UpdateTimerHandler extends Handler {
	final TechDataManager owner;

	UpdateTimerHandler(TechDataManager techDataManager, Looper looper) {
		super(looper);
		this.owner = techDataManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.notifyListeners();
		}
	}
}
