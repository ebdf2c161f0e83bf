/*
 * Receiver for jump requests from other apps. It clears the static pendingJump and refills it from
 * the extras only when param_type is "stock_assistant". It then launches this app's own launch
 * activity, leaving pendingJump for other code to read.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.optimize.JumpParams;

public class JumpFromOtherAppReceiver extends BroadcastReceiver {

	/**
	 * Shared across receiver instances; null means no jump is waiting.
	 */
	public static JumpParams pendingJump = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		if (bundle == null)
			return;

		if (bundle.get("param_type") == null)
			return;

		// Cleared for every broadcast that carries a param_type, so an unknown type also discards
		// an earlier waiting jump.
		pendingJump = null;
		String type = bundle.get("param_type").toString();
		if ("stock_assistant".equals(type)) {
			parseJumpParams(bundle);
		}
		Intent startApp = context.getPackageManager()
				.getLaunchIntentForPackage("com.evtanix.plat.android");
		context.startActivity(startApp);
	}

	private void parseJumpParams(Bundle bundle) {
		// Each missing string extra becomes an empty string.
		String stockName = "";
		if (bundle.get("param_stock_name") != null)
			stockName = bundle.get("param_stock_name").toString();
		String stockCode = "";
		if (bundle.get("param_stock_code") != null)
			stockCode = bundle.get("param_stock_code").toString();
		// A missing target page falls back to 2205; hasEffectiveList is true whenever the array
		// extra exists, even if it is empty.
		int targetPageId = bundle.getInt("param_target_pageid", 2205);
		int[] effectivePageList = bundle.getIntArray("param_effective_pagelist");
		boolean hasEffectiveList = false;
		if (effectivePageList != null) {
			hasEffectiveList = true;
		}
		String className = "";
		if (bundle.get("param_class_name") != null)
			className = bundle.get("param_class_name").toString();
		String packageName = "";
		if (bundle.get("param_package_name") != null)
			packageName = bundle.get("param_package_name").toString();
		pendingJump = new JumpParams(stockName, stockCode, targetPageId,
				effectivePageList,
				className,
				packageName,
				hasEffectiveList,
				"stock_assistant", true);
	}
}
