// Stand-in for ksoap2's org.ksoap2.serialization.KvmSerializable (ksoap2 is served by no registry):
// a complex SOAP type written property by property.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	/** fills info with the name, type and value of property index */
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
