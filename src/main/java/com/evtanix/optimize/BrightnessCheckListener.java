package com.evtanix.optimize;

import android.view.View;
import android.widget.CompoundButton;

import com.evtanix.android.component.LightSettingLayout;

/**
 * Auto-brightness check box of the brightness page: checking it picks the automatic mode and hides
 * the manual brightness bar, unchecking it picks the manual mode and shows the bar again. The mode
 * is applied when the user confirms the page.
 */
public class BrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LightSettingLayout layout;

	public BrightnessCheckListener(LightSettingLayout lightSettingLayout) {
		this.layout = lightSettingLayout;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			LightSettingLayout.setBrightnessMode(LightSettingLayout.setSavedMode(layout, LightSettingLayout.getAutoMode()));
			LightSettingLayout.getBrightnessBar(layout).setVisibility(View.GONE);
		} else {
			LightSettingLayout.setBrightnessMode(LightSettingLayout.setSavedMode(layout, LightSettingLayout.getManualMode()));
			LightSettingLayout.getBrightnessBar(layout).setVisibility(View.VISIBLE);
		}
	}
}
