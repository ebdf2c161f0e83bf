/*
 * Mutable name/code pair for one row of the setting list; both strings stay null until set, and
 * the SelfcodeSetting reference is only stored.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SelfcodeSetting;

public class SelfcodeItem {

	final SelfcodeSetting setting;
	private String name;
	private String code;

	public SelfcodeItem(SelfcodeSetting setting) {
		this.setting = setting;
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

}
