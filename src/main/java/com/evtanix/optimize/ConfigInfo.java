/*
 * Holder of one subscribed product: every field has only a setter, and the class id array is the
 * single value read back, through getProductIds.
 */
package com.evtanix.optimize;

/**
 * 产品信息（用户已订购的资讯产品）：由 UserInfoManager 从服务端 JSON 解析。
 */
public class ConfigInfo {
	private String rid;
	private String productName;
	private String description;
	private String commission;
	private String status;
	private String category;
	private String menu;
	/** 产品包含的栏目/产品id */
	private String[] classIds;

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public void setClassIds(String[] classIds) {
		this.classIds = classIds;
	}

	/**
	 * Returns the same array reference given to setClassIds, or null before that setter is called.
	 */
	public String[] getProductIds() {
		return classIds;
	}
}
