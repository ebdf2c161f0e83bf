/*
 * Receives status codes from Session.setStatus and from ConnectTimeoutTask on timeout.
 */
package com.evtanix.optimize;

public interface SessionListener {
    void onSessionStatus(Session p0, int p1);
}
