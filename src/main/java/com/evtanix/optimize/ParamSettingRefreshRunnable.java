/*
 * Tells the parameter list its data changed, then restores the page's saved scroll position unless
 * that is -1.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ParamSetting;

public class ParamSettingRefreshRunnable implements Runnable {
	final ParamSetting setting;

	public ParamSettingRefreshRunnable(ParamSetting setting) {
		this.setting = setting;
	}
	@Override
	public void run() {
		ParamSetting.getAdapter(setting).notifyDataSetChanged();
		if (ParamSetting.getSavedScrollPosition(setting) != -1) {
			ParamSetting.getParamList(setting).setSelection(ParamSetting.getSavedScrollPosition(setting));
		}
	}
}
