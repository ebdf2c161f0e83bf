// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is served by no registry): the SOAP 1.1
// envelope, with only the members the app uses (see SoapSerializationEnvelope for the XML).
package org.ksoap2;

/** A SOAP envelope: the outgoing body object and the parsed incoming body. */
public class SoapEnvelope {
	/** SOAP 1.1 */
	public static final int VER11 = 110;
	/** SOAP 1.1 envelope namespace */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/** SOAP 1.1 encoding namespace */
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public final int version;
	/** the encodingStyle attribute of the envelope, null for none */
	public String encodingStyle;
	/** the object written into the request body */
	public Object bodyOut;
	/** the first element of the reply body, parsed (a SoapObject), set by the transport */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
