package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * Certificate types (证件类型): codes and names from field 3097, both left null until assigned.
 */
public class CertTypeOptions {
	final KFSJJkh page;
	public String[] codes;
	public String[] names;

	private CertTypeOptions(KFSJJkh page) {
		this.page = page;
	}

	/**
	 * The second argument is ignored and only selects this constructor.
	 */
	public CertTypeOptions(KFSJJkh page, ShowQueryFailedTask unused) {
		this(page);
	}
}
