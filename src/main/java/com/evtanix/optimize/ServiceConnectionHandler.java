/*
 * Connection callback that AppFrame passes to bindService. On connect it stores the bound service
 * in its owner's service field, registers ConnectionManager listeners when a manager exists,
 * publishes the service through AppContext, and starts NoticeManager as the service's refreshable.
 * Disconnection does nothing, so the owner keeps the last reference.
 */
package com.evtanix.optimize;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 服务连接处理器
 *
 */
class ServiceConnectionHandler implements ServiceConnection {

	final AppFrame owner;

	ServiceConnectionHandler(AppFrame owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (service != null) {
			owner.service = ((CommunicationServiceBinder) service).getService();
			if (ConnectionManager.getInstance() != null) {
				ConnectionManager.getInstance().registerStatusListener();
				ConnectionManager.getInstance().registerRequestListener();
			}
			AppContext.bindService(owner.service);
			owner.service.setRefreshable(NoticeManager.getInstance());
			NoticeManager.getInstance().start();
		}
	}
}
