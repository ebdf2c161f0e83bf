/*
 * Handler that turns message code 1 into a refresh of the given ChangeServer's server list, on the
 * looper of the thread that created the handler. Any other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.ChangeServer;

public class ChangeServerHandler extends Handler {

    final ChangeServer server;

    public ChangeServerHandler(ChangeServer server) {
        super();
        this.server = server;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ChangeServer.refreshServerList(this.server);
                return;
            default:
                return;
        }
    }
}
