/*
 * Runnable that checks the shared CommunicationService once: if there is no instance or its state
 * is not 2, it calls the owner's onServiceUnavailable; otherwise it sets the owner's serviceReady
 * flag.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.CommunicationService;

class CommunicationCheckTask implements Runnable {
    final LoginManager owner;

    CommunicationCheckTask(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CommunicationService svc = CommunicationService.getInstance();
        // state 2 means the service is ready
        if (svc == null || svc.getState() != 2) {
            owner.onServiceUnavailable();
        } else {
            owner.serviceReady = true;
        }
    }
}
