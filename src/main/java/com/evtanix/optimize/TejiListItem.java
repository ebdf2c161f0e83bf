/*
 * Holds one row of a feature list as a plain bean with no logic. Each field has a setter under its
 * own name, but several getters use other names: getViewType returns type, getEnableState returns
 * flag, getActionId returns functionId, and getQuery, getUrl and getProductId return the query
 * url, pay url and pay stock id. Code that reads a row must use those getter names.
 */
package com.evtanix.optimize;

/**
 * 特色功能列表(TejiList、决策密码列表)的一行：标题、说明、行样式(0 分组标题，1 功能，2 带说明的功能)、
 * 是否可点(1 可点)、功能号，以及付费功能的查询地址、支付地址和产品号。
 */
public class TejiListItem {

	private String title;
	private String hint;
	private int type;
	private int flag;
	private int functionId;
	private String queryUrl;
	private String payUrl;
	private String payStockId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/** 行样式，见 CustomShowTypeAdapter.getView */
	public int getViewType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 1 可点，0 不可点(分组标题) */
	public int getEnableState() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/** 点这一行时执行的功能号 */
	public int getActionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	/**
	 * Returns queryUrl, which stays null until setQueryUrl is called.
	 */
	public String getQuery() {
		return queryUrl;
	}

	public void setQueryUrl(String queryUrl) {
		this.queryUrl = queryUrl;
	}

	public String getUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getProductId() {
		return payStockId;
	}

	public void setPayStockId(String payStockId) {
		this.payStockId = payStockId;
	}
}
