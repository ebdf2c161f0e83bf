package com.evtanix.android.supprtthirdqs.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evtanix.optimize.StateServiceImpl;

/**
 * Bound service for third-party broker apps: queryState tells whether trading is active here,
 * triggerAction closes this app (StateServiceImpl).
 */
public class QSStateService extends Service {

	private final StateServiceImpl binder = new StateServiceImpl(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
