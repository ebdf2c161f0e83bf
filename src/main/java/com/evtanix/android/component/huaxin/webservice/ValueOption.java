/*
 * Three options whose text form is the constant name; fromValue accepts only an exact,
 * case-sensitive name and throws IllegalArgumentException otherwise.
 */
package com.evtanix.android.component.huaxin.webservice;

public enum ValueOption {
	VALUE, 
	DISPLAY, 
	BOTH;

	public static ValueOption fromValue(String v) {
		return valueOf(v);
	}

	public String value() {
		return name();
	}
}
