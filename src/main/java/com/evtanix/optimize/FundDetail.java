/*
 * Holds one transfer-out fund as a set of strings filled through setters.
 * SingleChoiceClickListener reads fundCode, fundManager and fundCompany directly, since they are
 * package-visible. It reads the private name through the static getFundName, and takes remark as
 * the fee-mode text when the page's fee-mode source is 1.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

// 一个基金对象代表一个基金
public class FundDetail {

	private String fundName;
	String fundCode, fundManager, fundCompany;
	private String fundType, startDate, endDate, riskLevel, netValue, remark;

	final KFSJJjjzh page;
	
	/**
	 * This static accessor lets code outside the instance read the private name; fd must be
	 * non-null.
	 */
	public static String getFundName(FundDetail fd) {
		return fd.fundName;
	}
	
	public FundDetail(KFSJJjjzh jjjzh) {
		this.page = jjjzh;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public void setFundCompany(String fundCompany) {
		this.fundCompany = fundCompany;
	}

	public void setFundManager(String fundManager) {
		this.fundManager = fundManager;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public void setNetValue(String netValue) {
		this.netValue = netValue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
