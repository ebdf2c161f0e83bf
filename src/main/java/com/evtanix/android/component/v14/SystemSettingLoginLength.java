/*
 * A three-row choice where ROW_IDS[i] and IMAGE_IDS[i] belong to row i; clicking a row marks its
 * image selected and every other image unselected through changeImageState, which also stores the
 * position that getCurrentPisiont returns.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 交易登录时长选择框（系统设置中弹出）：15分钟、30分钟、永不三行，与 R.array.trade_time_out 同序，
 * 点一行即选中它，确定时由 QuitTimeoutClickListener 读取选中位置保存。
 */
public class SystemSettingLoginLength extends LinearLayout implements View.OnClickListener {

	private static final int[] ROW_IDS = { R.id.login_length_row0, R.id.login_length_row1, R.id.login_length_row2 };
	private static final int[] IMAGE_IDS = { R.id.login_length_image0, R.id.login_length_image1, R.id.login_length_image2 };

	private ImageView[] images = new ImageView[IMAGE_IDS.length];
	/**
	 * Row 0 is shown selected after inflation unless changeImageState is later called with another
	 * position.
	 */
	private int currentPosition = 0;

	public SystemSettingLoginLength(Context context) {
		super(context);
	}

	public SystemSettingLoginLength(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < ROW_IDS.length; i++) {
			findViewById(ROW_IDS[i]).setOnClickListener(this);
			images[i] = (ImageView) findViewById(IMAGE_IDS[i]);
		}
		// Must follow the lookups above: before them images holds nulls and changeImageState would
		// throw.
		changeImageState(currentPosition);
	}

	/**
	 * 选中第 position 行；不在列表中的位置（如 -1）不选中任何一行
	 */
	public void changeImageState(int position) {
		// Any position is stored as given; for -1 no image matches, every row shows unselected and
		// getCurrentPisiont returns -1.
		currentPosition = position;
		for (int i = 0; i < images.length; i++) {
			images[i].setImageResource(ThemeManager.getDrawableResource(getContext(),
					i == position ? R.drawable.font_setting_select : R.drawable.font_setting_unselect));
		}
	}

	public int getCurrentPisiont() {
		return currentPosition;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ROW_IDS.length; i++) {
			if (v.getId() == ROW_IDS[i]) {
				changeImageState(i);
			}
		}
	}
}
