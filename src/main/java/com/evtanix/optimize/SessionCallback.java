/*
 * Notified by Session.setSendFlag with a session id and the new send flag.
 */
package com.evtanix.optimize;

public interface SessionCallback {
    void onDataReceived(byte[] p0, int p1, int p2, int p3, int p4);

    void onStatusChanged(int p0, int p1);
}
