/*
 * Binder returned to clients that bind the communication service, giving them the
 * CommunicationService passed in at construction.
 */
package com.evtanix.optimize;

import android.os.Binder;

import com.evtanix.plat.android.CommunicationService;

public class CommunicationServiceBinder extends Binder {
    final CommunicationService service;

    public CommunicationServiceBinder(CommunicationService svc) {
        service = svc;
    }

    public CommunicationService getService() {
        return service;
    }
}
