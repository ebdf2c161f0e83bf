/*
 * Holds four strings that start empty. Name, code and value have getters and setters, and label
 * has only a setter. The class also has a private int status and a shared static enabled flag.
 */
package com.evtanix.optimize;

public class ValueHolder {
	public static boolean enabled = false;
	private int status = 0;

	private String name = "";
	private String code = "";
	private String value = "";
	private String label = "";

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
