/*
 * A landscape layout that adds only a class-wide restore flag, set through setNeedRestore; the
 * flag is static, so every instance shares it.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 横屏自选股表格。
 */
public class HangQingSelfcodeTableLandscape extends LinearLayout {

	/** 回到横屏自选股时是否恢复之前的列表位置 */
	private static boolean needRestore = false;

	public HangQingSelfcodeTableLandscape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setNeedRestore(boolean restore) {
		needRestore = restore;
	}

}
