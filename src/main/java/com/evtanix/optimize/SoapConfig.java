/*
 * Exposes the endpoint from ServiceUrls as a constant, fixed when this class initialises.
 */
package com.evtanix.optimize;

public class SoapConfig {
	public static final String endpoint = ServiceUrls.endpointUrl;
}
