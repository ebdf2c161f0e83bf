/*
 * One row of the indicator list. setData fills the title and detail text from a TechSettingItem,
 * and the Checkable methods, which ListView calls in multiple-choice mode, keep checked and the
 * check image in step.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.TechSettingItem;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 我的指标的一行：指标名、指标代码和勾选标记(列表多选时由 ListView 设置勾选)。
 */
public class MyTechSettingItemView extends LinearLayout implements Checkable {

	private boolean checked;

	public MyTechSettingItemView(Context context) {
		super(context);
	}

	public MyTechSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(TechSettingItem item) {
		((TextView) findViewById(R.id.title)).setText(item.getTitle());
		((TextView) findViewById(R.id.content)).setText(item.getDetail());
		// The title colour is read from the current theme on every bind.
		int color = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		((TextView) findViewById(R.id.title)).setTextColor(color);
		refreshCheckImage();
	}

	private void refreshCheckImage() {
		ImageView image = (ImageView) findViewById(R.id.checkImg);
		// A layout without checkImg still works, with no check image.
		if (image != null) {
			image.setImageResource(ThemeManager.getDrawableResource(getContext(),
					checked ? R.drawable.font_setting_select : R.drawable.font_setting_unselect));
		}
	}

	/**
	 * Every state change redraws the image, so the check mark matches what the ListView holds.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshCheckImage();
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		setChecked(!checked);
	}
}
