package com.evtanix.optimize;

/**
 * Cached chart data could not be read (missing or malformed).
 */
public class DataException extends RuntimeException {

	public DataException(String message) {
		super(message);
	}
}
