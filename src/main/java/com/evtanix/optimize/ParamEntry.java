/*
 * Holds a name and a count with their owning TechDataManager.
 */
package com.evtanix.optimize;

class ParamEntry {
	String name;
	int count;
	final TechDataManager owner;

	public ParamEntry(TechDataManager owner, String name, int count) {
		this.owner = owner;
		this.name = name;
		this.count = count;
	}

}
