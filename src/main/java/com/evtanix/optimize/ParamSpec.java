package com.evtanix.optimize;

/**
 * One adjustable parameter of a technical indicator: name, default value and allowed range.
 */
public class ParamSpec {

	public String name;
	public int defaultValue;
	public int minValue;
	public int maxValue;

	public ParamSpec(String name, int defaultValue, int minValue, int maxValue) {
		this.name = name;
		this.defaultValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
