/*
 * Timer task that Session.scheduleTimeout runs once after 5000 ms; it reports a status code to the
 * session's listener, sends a trace, then cancels the session's timer.
 */
package com.evtanix.optimize;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
    final Session session;

    ConnectTimeoutTask(final Session session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (this.session.listener != null) {
            // Code 13 goes out when status is 2, otherwise 10; with no listener nothing happens
            // and the timer stays alive.
            if (this.session.status == 2) {
                this.session.listener.onSessionStatus(this.session, 13);
            } else {
                this.session.listener.onSessionStatus(this.session, 10);
            }
            if (Logger.isRemoteLogEnabled()) {
                Logger.sendTrace("long_request", -1, -1, -1, "Session__ConnTask:sessionStatus=" + this.session.status);
            }
            this.session.cancelTimeout();
        }
    }
}
