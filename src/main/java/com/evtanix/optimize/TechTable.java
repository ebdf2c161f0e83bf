package com.evtanix.optimize;

import java.util.HashMap;

/**
 * Tech id -> stock codes (String[]), markets (int[]) or a default stock (String), as read from
 * the "tech" section of the id convertor file.
 */
public class TechTable {

	private HashMap table = new HashMap();

	public boolean containsKey(int techId) {
		return table.containsKey(Integer.valueOf(techId));
	}

	public Object get(int techId) {
		return table.get(Integer.valueOf(techId));
	}

	public void put(int techId, Object value) {
		table.put(Integer.valueOf(techId), value);
	}
}
