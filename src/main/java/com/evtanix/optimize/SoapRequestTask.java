/*
 * Runs one SOAP call off the UI thread and hands the reply to a SoapCallback that WeakAsyncTask
 * holds weakly. Callers fill the public params map before executing. runInBackground builds and
 * sends the request through getRemoteInfo, and onResultTarget passes the reply, the request id and
 * result to handleData. If the callback has been collected, no call is made and nothing is
 * delivered.
 */
package com.evtanix.optimize;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapRequestTask extends WeakAsyncTask {
	private int requestId;
	private String url;
	private String namespace;
	private String methodName;
	/**
	 * Request properties keyed by String name. An ArrayList value is sent as one repeated property
	 * per element.
	 */
	public HashMap params;
	/**
	 * Passed unchanged to the callback along with the reply; it starts as a plain Object.
	 */
	public Object result;

	protected Object runInBackground(Object target, Object[] params) {
		return queryRemote((SoapCallback) target, (Integer[]) params);
	}

	protected void onResultTarget(Object target, Object response) {
		deliverResult((SoapCallback) target, (SoapObject) response);
	}

	public SoapRequestTask(SoapCallback callback, int requestId, String url,
			String namespace, String methodName) {
		super(callback);
		this.requestId = requestId;
		this.url = url;
		this.namespace = namespace;
		this.methodName = methodName;
		this.params = new HashMap();
		this.result = new Object();
		Log.e("TAG", "WebserviceTask");
	}

	/**
	 * The arguments are ignored; the request is built from the constructor fields and the params
	 * map.
	 */
	protected SoapObject queryRemote(SoapCallback callback, Integer... params) {
		return getRemoteInfo(this.url, this.namespace, this.methodName,
				this.params);
	}

	protected void deliverResult(SoapCallback callback, SoapObject result) {
		callback.handleData(result, this.requestId, this.result);
	}

	private SoapObject getRemoteInfo(String url, String namespace,
			String methodName, HashMap properties) {
		SoapObject object = null;

		Log.e("TAG", "getRemoteInfo operartion");

		SoapObject rpc = new SoapObject(namespace, methodName);

		if (properties != null) {
			// For example, {"ids": [a, b], "k": v} adds ids=a, ids=b and k=v. HashMap iteration
			// order is unspecified, so the order of properties in the request is not fixed.
			for (Object key : properties.keySet()) {
				Log.e("TAG", "operartion---" + key + ":"
						+ properties.get(key));
				// A list value is sent as one property per element.
				if (properties.get(key) instanceof ArrayList) {
					ArrayList list = (ArrayList) properties.get(key);
					for (int j = 0; j < list.size(); j++) {
						rpc.addProperty((String) key, list.get(j));
					}
				} else {
					rpc.addProperty((String) key, properties.get(key));
				}
			}

			Log.e("TAG", "operartion\n");
		}

		// 110 is kSOAP2's SOAP 1.1 envelope version.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);

		envelope.setOutputSoapObject(rpc);
		envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";

		// Lets the envelope write and read SoapNameValue and QueryOption under these type names in
		// the namespace.
		envelope.addMapping(namespace, "lbParameter", SoapNameValue.class);
		envelope.addMapping(namespace, "queryOption", QueryOption.class);

		// 20000 is the transport timeout in milliseconds.
		HttpTransportSE transport = new HttpTransportSE(url, 20000);

		// debug keeps requestDump filled for the log line below.
		transport.debug = true;
		try {
			// The SOAPAction is namespace joined directly to methodName, with no separator.
			transport.call(namespace + methodName, envelope);
			Log.e("TAG", "transport.requestDump:" + transport.requestDump);
			// Returns null only when both the parsed response and bodyIn are missing.
			if ((envelope.getResponse() == null)
					&& (envelope.bodyIn == null)) {
				return null;
			}

			// bodyIn must be a SoapObject with at least one property. Otherwise the cast or
			// getProperty throws inside the try.
			object = (SoapObject) envelope.bodyIn;

			// The caller receives the first property of the body, not the whole body.
			object = (SoapObject) object.getProperty(0);

			Log.e("TAG", object.toString());
		} catch (Exception e) {
			// Any exception, whether network, timeout, fault or cast, is printed. The method then
			// returns null, or the whole body if the failure came after it was assigned.
			e.printStackTrace();
		}

		return object;
	}
}
