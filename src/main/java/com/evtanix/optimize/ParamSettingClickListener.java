/*
 * On click, dispatches request message 2305 through AppContext. It carries a RuntimeParam built
 * from 0 and the page's current parameter index, boxed as an Integer.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.ParamSetting;

public class ParamSettingClickListener implements View.OnClickListener {
	final ParamSetting setting;

	public ParamSettingClickListener(ParamSetting page) {
		this.setting = page;
	}
	@Override
	public void onClick(View view) {
		RequestMessage request = new RequestMessage(1, 2305);
		request.setParam(new RuntimeParam(0, Integer.valueOf(ParamSetting.getCurrentParamIndex(setting))));
		AppContext.dispatchEvent(request);
	}
}
