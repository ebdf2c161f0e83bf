package com.evtanix.android.component.huaxin.webservice;

public class WSConstants {
	
	/**
	 * Endpoint of the service description; the namespace below is this same address without the
	 * query, so both must change together.
	 */
	private static String URL_WEBSERVICE="http://203.0.113.10:9091/service/LBEBusiness?wsdl";
	static String URL_NAMESPACE="http://203.0.113.10:9091/service/LBEBusiness";
	
	// Keys of the fields in objects exchanged with the web service
	public class Key_Obj{
		/**
		 * Each constant's value equals its name, so it is the exact field key on the wire.
		 */
		public static final String KHLX="KHLX",
		JHLX="JHLX",
		BZ="BZ",
		DHCP="DHCP",
		DHJF="DHJF",
		DHSJ="DHSJ",
		DHSL="DHSL";
		public static final String SZLX="SZLX",
		KSRQ="KSRQ",
		JSRQ="JSRQ",
		ID="ID",
		SJ="SJ",
        GXSJ = "GXSJ";

		
	}
	
	

}
