/*
 * Puts the uninstall-feedback engine behind a config flag: starting the observer and adding URL
 * parameters both pass through isFeedbackEnabled, which is on by default.
 */
package com.evtanix.util.config;

import android.content.Context;

import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;
import com.evtanix.uninstallfeedback.UninstallFeedBackEngine;

/**
 * 卸载反馈的配置类
 * 
 *
 */
public class UninstallConfig {
	/**
	 * 开启卸载监听
	 * 
	 * @param context
	 */
	public static void startFeedbackObserver(Context context) {
		// A null context is skipped without error.
		if (isFeedbackEnabled() && context != null) {
			String packageName = context.getPackageName();
			String url = context.getString(R.string.uninstall_feedback_url);
			UninstallFeedBackEngine.startObserver(packageName, url, context);
		}
	}

	/**
	 * 添加反馈参数
	 * 
	 * @param param
	 */
	public static void addFeedbackParam(String param) {
		// Null parameters are dropped.
		if (param != null && isFeedbackEnabled()) {
			UninstallFeedBackEngine.addParamAfterFeedbackURL(param);
		}
	}

	/**
	 * 是否启动自动反馈
	 * 
	 * @return
	 */
	public static boolean isFeedbackEnabled() {
		// Enabled when no config store exists, or when the key reads 1, which is also its default
		// when missing; a stored 0 disables it.
		boolean itg = AppContext.getConfigStore() == null
				|| AppContext.getConfigStore().getInt(
						"is_start_uninstall_feedback", 1) == 1;
		return itg;
	}
}
