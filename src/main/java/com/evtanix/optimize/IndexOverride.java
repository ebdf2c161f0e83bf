package com.evtanix.optimize;

/**
 * A technical indicator known to TechDataManager: its key (e.g. "MACD"), display name and tech id.
 * ParamSetting lists these as RequestParams.
 */
public class IndexOverride extends RequestParams {

	private String key;
	private String name;
	private int id;

	public IndexOverride(TechDataManager manager, String key, String name, Integer id) {
		super(manager);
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
