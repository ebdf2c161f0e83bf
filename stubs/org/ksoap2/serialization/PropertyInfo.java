// Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo (ksoap2 is served by no registry):
// name, type and value of one property of a SoapObject or KvmSerializable.
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class LONG_CLASS = Long.class;
	public static final Class BOOLEAN_CLASS = Boolean.class;
	public static final Class OBJECT_CLASS = Object.class;

	public String name;
	public String namespace;
	public Object type = OBJECT_CLASS;
	protected Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
