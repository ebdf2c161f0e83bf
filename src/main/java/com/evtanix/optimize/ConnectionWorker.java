/*
 * Runs a single-threaded request queue. enqueue adds a request and wakes the loop in run, which
 * takes the oldest request and builds a ConnectionInfo. It then arms a 13-second close timer and
 * has the listener open the connection and then handle the request. The finally block cancels the
 * timer, clears busy and reports completion, even when handling throws. stop sets the flag under
 * the queue monitor and wakes the loop.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectionWorker implements Runnable {

	private ArrayList pendingRequests = new ArrayList();
	/**
	 * A zero-length array used as the monitor for opening a connection; the request itself is
	 * taken under the pendingRequests monitor, so enqueue is not held up by the open.
	 */
	private Byte[] lock = new Byte[0];
	ConnectionInfo currentConnection = null;
	RequestParams2 currentRequest = null;
	protected TimerTask timeoutTask;

	/**
	 * Set by enqueue and cleared after each request finishes, even when more requests are still
	 * queued.
	 */
	private boolean busy;
	protected Timer timer;
	ConnectionListener2 listener;
	private int index;
	private volatile boolean stopped;

	public ConnectionWorker(int i, ConnectionListener2 listener) {
		index = i;
		timer = new Timer();
		this.listener = listener;
	}

	@Override
	public void run() {
		while (!stopped) {
			// 等待请求
			synchronized (pendingRequests) {
				while (!stopped && (pendingRequests == null || pendingRequests.isEmpty())) {
					try {
						// Woken by enqueue() or stop().
						pendingRequests.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (!stopped) {
				try {
					// 创建连接
					synchronized (lock) {
						if (!pendingRequests.isEmpty()) {
							synchronized (pendingRequests) {
								currentRequest = (RequestParams2) pendingRequests.remove(0);
							}
							if (currentRequest != null) {
								currentConnection = new ConnectionInfo();
								scheduleTimeout(currentConnection);
								listener.openConnection(currentRequest, index, currentConnection);
								listener.onConnectionCreated(currentRequest, index, currentConnection, true);
							}
						}
					}
					listener.handleRequest(currentConnection, currentRequest);
				} catch (Exception e) {

				} finally {
					cancelTimeout();
					busy = false;
					listener.onRequestFinished();
				}

			}
		}

	}

	public void stop() {
		synchronized (pendingRequests) {
			stopped = true;
			pendingRequests.notifyAll();
		}
	}

	public void closeConnection() {
		listener.closeConnection(currentConnection);
		currentConnection = null;
		Logger.error("HttpConn", "+++++++++++++++++++++++++++closeSingleConnection, index=" + index + ",frameid=" + currentRequest.frameId + ",packageid=" + currentRequest.packageId);
	}

	public void enqueue(RequestParams2 request) {
		synchronized (pendingRequests) {
			busy = true;
			pendingRequests.add(request);
			pendingRequests.notify();
		}
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * Arms at most one timer task at a time; a second call before cancelTimeout keeps the existing
	 * task, which stays bound to the earlier connection.
	 */
	private void scheduleTimeout(ConnectionInfo connection) {
		if (timeoutTask != null)
			return;

		timeoutTask = new ConnectionTimeoutTask(this, connection);
		if (timer != null) {
			// The task fires once, 13000 ms after scheduling, unless cancelTimeout runs first.
			timer.schedule(timeoutTask, 13000L);
		}
	}

	private void cancelTimeout() {
		if (timeoutTask != null){
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}
}
