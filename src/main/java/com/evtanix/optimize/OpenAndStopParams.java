/*
 * An immutable bundle built once by the starting page. Every field is final and set only in the
 * constructor, and the amount travels as text.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

/**
 * 开启止亏时交给风险测评页(2642)的参数：发起页面、资金账号、市场类型和保留额度。
 */
public class OpenAndStopParams {
	public final SxzlXinanOpenAndStop page;
	public final String accountId;
	public final String accountType;
	public final String amount;

	public OpenAndStopParams(SxzlXinanOpenAndStop page, String accountId, String accountType, String amount) {
		this.page = page;
		this.accountId = accountId;
		this.accountType = accountType;
		this.amount = amount;
	}
}
