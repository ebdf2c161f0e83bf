package com.evtanix.optimize;

/**
 * Base of the receivers that talk to the server under a fixed instance id: the id is registered
 * with RequestRegistry, sent with each request and carried back in the response header.
 */
public abstract class BaseSocket implements DataReceiver {
	protected int instanceId;

	public int getInstanceId() {
		return instanceId;
	}
}
