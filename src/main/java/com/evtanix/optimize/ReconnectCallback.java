/*
 * The back key on the connection tip dialog stops the current session of the manager's connection.
 */
package com.evtanix.optimize;

class ReconnectCallback implements OnBackKeyListener {
    final ConnectionHandler owner;
    ReconnectCallback(ConnectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onBackKey() {
        owner.owner.connection.stopSession();
    }
}
