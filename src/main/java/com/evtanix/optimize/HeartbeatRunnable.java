package com.evtanix.optimize;

import com.evtanix.plat.android.CommunicationService;

/**
 * The service's 10 s heartbeat: while heartbeats are allowed and the quote connection is up, asks
 * the server's status (a bare 0x06 header, answered in ConnectionManager.parseFrame; no answer
 * within the reconnect delay moves on to the next server), then schedules itself again.
 */
public class HeartbeatRunnable implements Runnable {
    final CommunicationService service;

    public HeartbeatRunnable(CommunicationService svc) {
        service = svc;
    }

    @Override
    public void run() {
        CommunicationManager manager = service.getConnectionManager();
        if (service.isEnabled() && manager != null && manager.isConnected()) {
            manager.notifyServerStatus(0);
        }
        CommunicationService.getHandler(service).postDelayed(CommunicationService.getHeartbeatTask(service), 10000);
    }
}
