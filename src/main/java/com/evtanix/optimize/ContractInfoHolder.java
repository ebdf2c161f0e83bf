/*
 * Holder of one signer's personal fields, all public strings that stay null until assigned, kept
 * together with the signing page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * 签约人信息(服务器返回的姓名、性别、证件、联系方式)，在签署的各步之间保留。
 */
public class ContractInfoHolder {
	final JhlcContractSign host;
	public String name;
	public String sex;
	public String idType;
	public String idNumber;
	public String phone;
	public String postcode;
	public String email;
	public String address;

	public ContractInfoHolder(JhlcContractSign host) {
		this.host = host;
	}
}
