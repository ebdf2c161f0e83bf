package com.evtanix.optimize;

/**
 * A network operation failed (no connection, registration of a receiver refused...).
 */
public class NetworkException extends RuntimeException {

	public NetworkException(String message) {
		super(message);
	}
}
