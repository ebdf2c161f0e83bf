/*
 * Shows a radio group with one button per entry in SIZE_NAMES and checks the size last saved under
 * news_font_size. saveFontData writes the checked size back as 0, 1 or 2.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtanix.optimize.SharedPreferencesHelper;

/**
 * 资讯字体设置：小、中、大三档，确定时保存为 news_font_size（0 小，1 中，2 大）。
 */
public class FontSettingLayout extends RadioGroup {

	private static final String[] SIZE_NAMES = { "小", "中", "大" };

	public FontSettingLayout(Context context) {
		super(context);
	}

	public FontSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int saved = SharedPreferencesHelper.getInt(getContext(), "_sp_font_size", "news_font_size", 0);
		for (int i = 0; i < SIZE_NAMES.length; i++) {
			RadioButton button = new RadioButton(getContext());
			// Ids are index plus one, so the checked id minus one gives the stored size; for
			// example, "大" has id 3 and is saved as 2.
			button.setId(i + 1);
			button.setText(SIZE_NAMES[i]);
			addView(button);
		}
		// A stored 0 to 2 maps to ids 1 to 3; with nothing saved, the default 0 checks "小".
		check(saved + 1);
	}

	public void saveFontData() {
		int size = getCheckedRadioButtonId() - 1;
		// With no button checked, getCheckedRadioButtonId returns -1, giving -2, so nothing is
		// saved.
		if (size >= 0) {
			SharedPreferencesHelper.putInt(getContext(), "_sp_font_size", "news_font_size", size);
		}
	}
}
