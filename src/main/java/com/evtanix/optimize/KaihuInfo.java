package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * The fund-account opening form kept between dialogs: the legal-person form (法人/经办人), the
 * personal form and the option lists the server sent for it.
 */
public class KaihuInfo {
	final KFSJJkh page;
	// 法人开户
	public String legalPersonName = "";
	public String agentName = "";
	public String agentPhone = "";
	public String agentCertNumber = "";
	public String agentCertType = "";
	// 个人开户
	public String name = "";
	public String capitalAccount = "";
	public String fundAccount = "";
	public String certNumber = "";
	public String email = "";
	public String address = "";
	public String postCode = "";
	public String mobilePhone = "";
	public String telephone = "";
	public String workPhone = "";
	public String homePhone = "";
	/** 证件类型、对账单寄送方式、性别、开户标志: the lists and the chosen entries */
	public CertTypeOptions certTypes;
	public OptionPairs billSortOptions;
	public SexOptions sexOptions;
	public OpenFlagOptions openFlagOptions;
	public int certTypeIndex;
	public int billSortIndex;
	public int sexIndex;
	public int openFlagIndex;

	public KaihuInfo(KFSJJkh page) {
		this.page = page;
	}
}
