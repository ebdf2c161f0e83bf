/*
 * One entry in the tech settings list: title, code, detail, index and a checked flag, plus the
 * owning setting. The fields are set once in the constructor; there are getters for all of them
 * except checked, and no setters.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTechSetting;

public class TechSettingItem {
	public TechSettingItem(MyTechSetting setting, String title,
			String code, String detail, int index, boolean checked) {
		this.setting = setting;
		this.title = title;
		this.code = code;
		this.detail = detail;
		this.index = index;
		this.checked = checked;
	}

	public String getCode() {
		return this.code;
	}

	public String getDetail() {
		return this.detail;
	}

	public int getIndex() {
		return this.index;
	}

	public String getTitle() {
		return this.title;
	}

	private int index;
	private String detail;
	private String code;
	private boolean checked;
	private String title;
	final MyTechSetting setting;
}
