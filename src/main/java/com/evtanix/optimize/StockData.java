/*
 * An immutable holder of four values, set once in the constructor and read through getters;
 * warningType is stored as given, with no check against the listed codes.
 */
package com.evtanix.optimize;

/**
 * 用户的股价预警设置(预警服务给的)：所属用户、购买的产品代码、提醒方式(0 未设置，1 短信，2 push，3 都要)
 * 和计费方式(如 "month")。
 */
public class StockData {

	private final String userId;
	private final String code;
	private final int warningType;
	private final String chargeMode;

	public StockData(String userId, String code, int warningType, String chargeMode) {
		this.userId = userId;
		this.code = code;
		this.warningType = warningType;
		this.chargeMode = chargeMode;
	}

	public String getUserId() {
		return userId;
	}

	public String getCode() {
		return code;
	}

	public int getWarningType() {
		return warningType;
	}

	public String getChargeMode() {
		return chargeMode;
	}
}
