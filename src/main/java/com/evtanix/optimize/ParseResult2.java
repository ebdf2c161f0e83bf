/*
 * Base parse result holding a raw key-value table that code in the package may replace; getValue
 * yields only String entries.
 */
package com.evtanix.optimize;

import java.util.Hashtable;

public class ParseResult2 {

	protected Hashtable values = new Hashtable();

	protected ParseResult2() {
	}
	
	public String getValue(String key){
		if(values != null && values.size()> 0){
			Object value = values.get(key);
			if(value instanceof String ){
				return (String)value;
			}
		}
		return null;
	}

	/**
	 * Null keys or values are skipped, as Hashtable rejects both.
	 */
	protected void putValue(String key,String value ){
		if(key != null && value != null){
			values.put(key, value);
		}
	}
}
