/*
 * Retry button of the timeout alert: sets the manager's statusCode to 0 and asks the connection to
 * reconnect every server with 7.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

//重新联网
class RetryClickListener implements
        DialogInterface.OnClickListener {
    final ConnectionHandler owner;

    RetryClickListener(ConnectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.statusCode = 0;
        owner.owner.connection
                .reConnectAllServer(7);
    }
}
