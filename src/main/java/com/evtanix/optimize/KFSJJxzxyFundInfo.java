/*
 * Holds a fund's code, name and charge mode for a KFSJJxzxy through plain getters and setters.
 * Each field stays null until its setter runs. The owner is fixed at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyFundInfo {
	private String fundCode;
	private String fundName;
	private String chargeMode;
	
	final KFSJJxzxy owner;
	
	public KFSJJxzxyFundInfo(KFSJJxzxy owner){
		this.owner = owner;
	}
	
	public String getFundCode() {
		return fundCode;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public String getFundName() {
		return fundName;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public String getChargeMode() {
		return chargeMode;
	}
	public void setChargeMode(String chargeMode) {
		this.chargeMode = chargeMode;
	}
	
}
