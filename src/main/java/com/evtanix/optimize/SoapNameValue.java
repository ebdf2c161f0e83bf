/*
 * A name/value string pair that kSOAP2 serialises as the lbParameter type. Index 0 is name and
 * index 1 is value, and all three property methods keep this order.
 */
package com.evtanix.optimize;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SoapNameValue implements KvmSerializable {
	protected String name;
	protected String value;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Indices other than 0 and 1 return null.
	 */
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return getName();
		case 1:
			return getValue();
		}
		return null;
	}

	public int getPropertyCount() {
		return 2;
	}

	/**
	 * Stores value.toString(), so a null value throws NullPointerException. Indices other than 0
	 * and 1 are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			setName(value.toString());
			break;
		case 1:
			setValue(value.toString());
		}
	}

	/**
	 * Both properties are declared as strings and appear in the request as the elements name and
	 * value.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "name";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(this.name);
			break;
		case 1:
			info.name = "value";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(this.value);
		}
	}
}
