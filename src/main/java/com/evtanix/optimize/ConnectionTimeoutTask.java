/*
 * A timer task that, when it fires, asks the worker's listener to close the connection the task
 * was created for.
 */
package com.evtanix.optimize;

import java.util.TimerTask;

class ConnectionTimeoutTask extends TimerTask {
	final ConnectionWorker worker;
	final ConnectionInfo connection;

	ConnectionTimeoutTask(ConnectionWorker worker, ConnectionInfo connection) {
		this.worker = worker;
		this.connection = connection;
	}

	@Override
	public void run() {
		worker.listener.closeConnection(connection);
	}
}
