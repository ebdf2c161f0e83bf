/*
 * Sets transition animations on the Activity passed in. Android applies them only right after that
 * activity's startActivity or finish.
 */
package com.evtanix.optimize;

import android.app.Activity;

/**
 * activity 切换动画(2.0 及以上系统才有 overridePendingTransition)。
 */
public class ActivityTransitionHelper {

	final Activity activity;

	public ActivityTransitionHelper(Activity activity) {
		this.activity = activity;
	}

	/** 设置 target 启动或关闭时的进入/退出动画，0 表示没有动画 */
	public void overrideTransition(Activity target, int enterAnim, int exitAnim) {
		target.overridePendingTransition(enterAnim, exitAnim);
	}
}
