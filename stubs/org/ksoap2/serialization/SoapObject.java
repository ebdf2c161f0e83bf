// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (ksoap2 is served by no registry): a
// named element with ordered, named properties; request bodies are built from it and reply
// elements are parsed into it (leaf values as their text).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	protected final String namespace;
	protected final String name;
	protected final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
		info.setValue(value);
		return addProperty(info);
	}

	public SoapObject addProperty(PropertyInfo info) {
		properties.add(info);
		return this;
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	/** the first property of that name; a missing name throws as in ksoap2 */
	public Object getProperty(String name) {
		for (PropertyInfo info : properties) {
			if (name.equals(info.name)) {
				return info.getValue();
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public boolean hasProperty(String name) {
		for (PropertyInfo info : properties) {
			if (name.equals(info.name)) {
				return true;
			}
		}
		return false;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public PropertyInfo getPropertyInfo(int index) {
		return properties.get(index);
	}

	/** ksoap2's form: name{prop=value; prop=value; } */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (PropertyInfo info : properties) {
			sb.append(info.name).append('=').append(info.getValue()).append("; ");
		}
		return sb.append('}').toString();
	}
}
