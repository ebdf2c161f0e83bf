/*
 * Receives a SOAP reply, which may be null, together with the request id and the caller's result
 * object.
 */
package com.evtanix.optimize;

import org.ksoap2.serialization.SoapObject;

public interface SoapCallback {
	void handleData(SoapObject soapobject, int requestCode, Object obj);
}
