package com.evtanix.optimize;

import com.evtanix.android.component.MyTechSetting;

/**
 * One technical-indicator setting row; index and checked are fixed when it is built.
 */
public class TechSettingItem {
	public TechSettingItem(MyTechSetting paramMyTechSetting, String paramString1,
			String paramString2, String paramString3, int paramInt, boolean paramBoolean) {
		this.setting = paramMyTechSetting;
		this.title = paramString1;
		this.code = paramString2;
		this.detail = paramString3;
		this.index = paramInt;
		this.checked = paramBoolean;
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
