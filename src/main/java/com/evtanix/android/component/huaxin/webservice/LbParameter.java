/*
 * Name/value string pair that ksoap2 serializes as a complex type with two properties: index 0 is
 * name and index 1 is value. WebserviceTask maps this class to the SOAP type lbParameter in its
 * namespace, so instances placed in its parameters are sent in that form.
 */
package com.evtanix.android.component.huaxin.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LbParameter implements KvmSerializable {
	
    
    protected String name;
   
    
    protected String value;

    
    public String getName() {
        return name;
    }

   
    public Object getProperty(int index) {
    	String r = null;
        // Any index other than 0 or 1 returns null.
        switch (index) {
	        case 0:    
	   	 		r = getName(); 
	        	break; 
	        case 1:    
	   	 		r = getValue(); 
	        	break;
        }
        return r;
    }

    public int getPropertyCount() {
        return 2;
    }


    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Any other index leaves info untouched.
        switch (index) {
	        case 0:    
	   	 		info.name = "name"; 
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.setValue(name);
	            break; 
	        case 1:    
	   	 		info.name = "value"; 
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.setValue(value);
	            break;
        }
    }

   
    public String getValue() {
        return value;
    }

    
    public void setName(String value) {
        this.name = value;
    }

    public void setProperty(int index, Object newValue) {
        // newValue is stored as its toString(), so a null newValue throws NullPointerException;
        // other indexes are ignored.
        switch (index) {
	        case 0: 
        		setName(newValue.toString());
	            break; 
	        case 1: 
        		setValue(newValue.toString());
	            break;
        }

    }


    public void setValue(String value) {
        this.value = value;
    }

}
