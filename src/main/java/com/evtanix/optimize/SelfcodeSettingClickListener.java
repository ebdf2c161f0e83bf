/*
 * Click listener that ignores which view was clicked and always dispatches a new RequestMessage
 * built from the fixed values 1 and 2289 through AppContext.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.SelfcodeSetting;

public class SelfcodeSettingClickListener implements View.OnClickListener {

	final SelfcodeSetting setting;

	public SelfcodeSettingClickListener(SelfcodeSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		AppContext.dispatchEvent(new RequestMessage(1, 2289));
	}

}
