package com.evtanix.optimize;

/**
 * A technical indicator known to TechDataManager: its key (e.g. "MACD"), display name and tech id.
 */
public class IndexOverride {

	final TechDataManager manager;
	private String key;
	private String name;
	private int id;

	public IndexOverride(TechDataManager manager, String key, String name, Integer id) {
		this.manager = manager;
		this.key = key;
		this.name = name;
		this.id = id.intValue();
	}

	public String getKey() {
		return key;
	}

	/** Display name shown on buttons and in the setting list. */
	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
