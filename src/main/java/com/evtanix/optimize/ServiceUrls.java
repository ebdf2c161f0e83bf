package com.evtanix.optimize;

public class ServiceUrls {
	private static String wsdlUrl = "http://203.0.113.10:9091/service/LBEBusiness?wsdl";
	static String endpointUrl = "http://203.0.113.10:9091/service/LBEBusiness";
}
