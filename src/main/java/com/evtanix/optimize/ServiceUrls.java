/*
 * Holds the SOAP service addresses. The endpoint is read once, from the "endpoint" key of the
 * SETTINGS preferences, with the built-in address as the fallback.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

public class ServiceUrls {
	private static String wsdlUrl = "http://203.0.113.10:9091/service/LBEBusiness?wsdl";
	/**
	 * Evaluated once when the class initialises, so later preference changes are not picked up by
	 * this value.
	 */
	static String endpointUrl = endpointSetting("http://203.0.113.10:9091/service/LBEBusiness");

	/** SharedPreferences of the web-service settings: key "endpoint" overrides the built-in address */
	public static final String SETTINGS = "_sp_soap_service";

	/**
	 * If the application instance is null, the built-in address is returned without reading
	 * preferences.
	 */
	private static String endpointSetting(String builtIn) {
		Context context = HexinApplication.getInstance();
		if (context == null) {
			return builtIn;
		}
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString("endpoint", builtIn);
	}
}
