package com.evtanix.optimize;

import com.evtanix.plat.android.CommunicationService;

/**
 * Each run schedules the heartbeat task again 10000 ms later.
 */
public class HeartbeatRunnable implements Runnable {
    final CommunicationService service;

    public HeartbeatRunnable(CommunicationService svc) {
        service = svc;
    }

    @Override
    public void run() {
        CommunicationService.getHandler(service).postDelayed(CommunicationService.getHeartbeatTask(service), 10000);
    }
}
