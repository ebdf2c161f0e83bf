package com.evtanix.optimize;

/**
 * A thread with a stop flag its loop polls (isStopped) and a running flag it keeps while run()
 * executes. Used by the socket send and receive threads.
 */
public class ControlledThread extends Thread {
	private volatile boolean stopped = false;
	private volatile boolean running = false;

	public ControlledThread(String name) {
		super(name);
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
}
