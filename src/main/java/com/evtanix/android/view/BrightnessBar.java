package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Screen brightness bar of the brightness page (LightSettingLayout). The progress is the
 * brightness less 50, so the window never goes darker than 50 of 255; moving the bar applies the
 * brightness to the window at once. The page keeps its choices in "electric_setting.dat" through
 * setInitInfo; the bar starts from the brightness kept there, else from the system brightness.
 */
public class BrightnessBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	private static final String PREFS = "electric_setting.dat";
	private static final String BRIGHTEN_KEY = "brighten";
	private static final int MIN_BRIGHTEN = 50;
	private static final int MAX_BRIGHTEN = 255;

	/** 进入页面时的亮度，取消时恢复 */
	private int initBrighten;
	/** 当前设置的亮度 */
	private int currentBrighten;

	public BrightnessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(MAX_BRIGHTEN - MIN_BRIGHTEN);
		int system = Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTEN);
		initBrighten = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(BRIGHTEN_KEY, system);
		currentBrighten = initBrighten;
		setProgress(initBrighten - MIN_BRIGHTEN);
		setOnSeekBarChangeListener(this);
	}

	/** 保存设置项 */
	public void setInitInfo(String key, int value) {
		getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	/** 设置窗口亮度（0-255） */
	public void setWindwoBrighten(int brighten) {
		currentBrighten = brighten;
		if (getContext() instanceof Activity) {
			Window window = ((Activity) getContext()).getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.screenBrightness = brighten / (float) MAX_BRIGHTEN;
			window.setAttributes(lp);
		}
	}

	public int getCurrentBrighten() {
		return currentBrighten;
	}

	public int getInitBrighten() {
		return initBrighten;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		setWindwoBrighten(progress + MIN_BRIGHTEN);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
