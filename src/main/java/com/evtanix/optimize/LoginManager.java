package com.evtanix.optimize;

import android.content.Context;
import android.content.Intent;

import com.evtanix.plat.android.CommunicationService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Account side of the communication service: on init it checks, on its own single thread, that
 * the service is running and ready (CommunicationCheckTask); a service that is gone is started
 * again.
 */
public class LoginManager {
	private static LoginManager instance;

	/** set by CommunicationCheckTask when the service reports the ready state */
	volatile boolean serviceReady;

	private Context context;
	private ExecutorService executor;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor(new ThreadPoolFactory(this));
		}
		executor.execute(new CommunicationCheckTask(this));
	}

	public boolean isServiceReady() {
		return serviceReady;
	}

	void onServiceUnavailable() {
		serviceReady = false;
		if (CommunicationService.getInstance() == null && context != null) {
			context.startService(new Intent(context, CommunicationService.class));
		}
	}
}
