/*
 * Checks whether the Alipay wallet is installed by passing the stored context and that fixed
 * package name to StringUtils.isAppInstalled.
 */
package com.evtanix.optimize;

import android.content.Context;

/**
 * 手机上是否装了支付宝钱包(支付宝支付要用它)。
 */
public class AlipayInstallChecker {

	/** 支付宝钱包的包名 */
	private static final String WALLET_PACKAGE = "com.eg.android.AlipayGphone";

	private final Context context;

	public AlipayInstallChecker(Context context) {
		this.context = context;
	}

	public boolean isInstalled() {
		return StringUtils.isAppInstalled(context, WALLET_PACKAGE);
	}
}
