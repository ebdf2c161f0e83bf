/*
 * One company's code and name; the choice dialog lists the codes, and the query sends the names.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class KFSJJCompanyItem {

	final KFSJJKeRenGouJJ page;

	public String code;
	public String name;

	public KFSJJCompanyItem(KFSJJKeRenGouJJ page) {
		this.page = page;
	}
}
