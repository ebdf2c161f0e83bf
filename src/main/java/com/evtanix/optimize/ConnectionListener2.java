package com.evtanix.optimize;

/**
 * The side of the http transport that does the work for the ConnectionWorker threads: each worker
 * (its index = slot) takes one queued request, has a connection opened for it, lets the listener
 * handle it and then reports that it is idle again. A connection that outlives the worker's time
 * limit is closed through closeConnection.
 */
public interface ConnectionListener2 {

	/**
	 * Fills connection (host, port, socket, streams, slot) for the request on the worker slot.
	 */
	void openConnection(RequestParams2 request, int slot, ConnectionInfo connection);

	/**
	 * Called after openConnection; created tells whether a connection was set up.
	 */
	void onConnectionCreated(RequestParams2 request, int slot, ConnectionInfo connection, boolean created);

	/**
	 * Sends the request over the connection and hands the reply on.
	 */
	void handleRequest(ConnectionInfo connection, RequestParams2 request);

	/**
	 * Closes the socket and streams of the connection (null is allowed).
	 */
	void closeConnection(ConnectionInfo connection);

	/**
	 * The worker has finished a request, whatever its outcome.
	 */
	void onRequestFinished();
}
