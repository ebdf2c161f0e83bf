/*
 * Runnable that hands the captured list to the setting screen's adapter, whose setItems also
 * redraws the list; if no adapter exists yet, the list is dropped.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SelfcodeSetting;

import java.util.ArrayList;

public class SelfcodeSettingUpdater implements Runnable {

	final SelfcodeSetting setting;
	final ArrayList list;

	public SelfcodeSettingUpdater(SelfcodeSetting setting, ArrayList list) {
		this.setting = setting;
		this.list = list;
	}

	@Override
	public void run() {
		if (SelfcodeSetting.getAdapter(setting) != null) {
			SelfcodeSetting.getAdapter(setting).setItems(list);
		}
	}

}
