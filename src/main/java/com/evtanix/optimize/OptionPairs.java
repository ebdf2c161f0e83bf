package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * Code/name pairs of a server option list (e.g. 对账单寄送方式), both left null until assigned.
 */
public class OptionPairs {
	final KFSJJkh page;
	public String[] codes;
	public String[] names;

	private OptionPairs(KFSJJkh page) {
		this.page = page;
	}

	/**
	 * The second argument is ignored and only selects this constructor.
	 */
	public OptionPairs(KFSJJkh page, ShowQueryFailedTask unused) {
		this(page);
	}
}
