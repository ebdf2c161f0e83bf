// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is served by
// no registry): writes the outgoing SoapObject as SOAP 1.1 section-5 XML (KvmSerializable values as
// complex elements typed by their mapping) and parses the reply body into SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds the request XML and reads the reply. write() walks bodyOut's properties recursively
 * through writeElement, typing KvmSerializable values by the first matching addMapping entry.
 * parse() fills bodyIn with the first Body element, read recursively into SoapObjects, and
 * getResponse returns that object's property 0.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/** class -> {namespace, type name} for complex values */
	private final List<Object[]> mappings = new ArrayList<Object[]>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void addMapping(String namespace, String name, Class clazz) {
		mappings.add(new Object[] { namespace, name, clazz });
	}

	/** the first property of the reply body (the operation's return value), null if none */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	/** the request as XML text */
	public String write() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\"");
		if (encodingStyle != null) {
			sb.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append("\"");
		}
		sb.append("><v:Header />");
		sb.append("<v:Body>");
		if (bodyOut instanceof SoapObject) {
			SoapObject body = (SoapObject) bodyOut;
			sb.append("<n0:").append(body.getName()).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
					.append(escape(body.getNamespace())).append("\">");
			writeProperties(sb, body);
			sb.append("</n0:").append(body.getName()).append(">");
		}
		sb.append("</v:Body></v:Envelope>");
		return sb.toString();
	}

	private void writeProperties(StringBuilder sb, SoapObject object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = object.getPropertyInfo(i);
			writeElement(sb, info.name, info.getValue());
		}
	}

	private void writeElement(StringBuilder sb, String name, Object value) {
		if (value == null) {
			sb.append('<').append(name).append(" i:nil=\"true\" />");
		} else if (value instanceof SoapObject) {
			sb.append('<').append(name).append('>');
			writeProperties(sb, (SoapObject) value);
			sb.append("</").append(name).append('>');
		} else if (value instanceof KvmSerializable) {
			KvmSerializable kvm = (KvmSerializable) value;
			Object[] mapping = mappingOf(value.getClass());
			sb.append('<').append(name);
			if (mapping != null) {
				sb.append(" i:type=\"n1:").append(mapping[1]).append("\" xmlns:n1=\"").append(escape((String) mapping[0])).append('"');
			}
			sb.append('>');
			Hashtable properties = new Hashtable();
			for (int i = 0; i < kvm.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, properties, info);
				writeElement(sb, info.name, info.getValue() != null ? info.getValue() : kvm.getProperty(i));
			}
			sb.append("</").append(name).append('>');
		} else {
			String type = value instanceof Integer ? "d:int" : value instanceof Long ? "d:long"
					: value instanceof Boolean ? "d:boolean" : "d:string";
			sb.append('<').append(name).append(" i:type=\"").append(type).append("\">")
					.append(escape(value.toString())).append("</").append(name).append('>');
		}
	}

	private Object[] mappingOf(Class clazz) {
		for (Object[] mapping : mappings) {
			if (mapping[2] == clazz) {
				return mapping;
			}
		}
		return null;
	}

	/** reads a reply: bodyIn becomes the first element of the body; a fault throws */
	public void parse(byte[] xml) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new IOException("bad SOAP reply: " + e.getMessage());
		}
		Element body = firstChild(doc.getDocumentElement(), "Body");
		if (body == null) {
			throw new IOException("SOAP reply without Body");
		}
		Element first = firstChild(body, null);
		if (first == null) {
			bodyIn = null;
			return;
		}
		if ("Fault".equals(localName(first))) {
			Element text = firstChild(first, "faultstring");
			throw new IOException("SOAP fault: " + (text != null ? text.getTextContent() : ""));
		}
		bodyIn = read(first);
	}

	private Object read(Element element) {
		if (firstChild(element, null) == null) {
			if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
				return null;
			}
			// A leaf element gives its text as a String in this stub, where ksoap2 gives a
			// SoapPrimitive.
			return element.getTextContent();
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), localName(element));
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				object.addProperty(localName((Element) child), read((Element) child));
			}
		}
		return object;
	}

	private static Element firstChild(Element parent, String localName) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element && (localName == null || localName.equals(localName((Element) child)))) {
				return (Element) child;
			}
		}
		return null;
	}

	private static String localName(Element element) {
		return element.getLocalName() != null ? element.getLocalName() : element.getTagName();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
