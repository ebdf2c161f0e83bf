package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * Open-flag labels (开户标志); index 0 opens a new fund account, so the page locks the fund account
 * field for it, index 1 uses an existing one.
 */
public class OpenFlagOptions {
	final KFSJJkh page;
	public String[] names;
	public String[] codes;

	private OpenFlagOptions(KFSJJkh page) {
		this.page = page;
		this.codes = new String[] { "0", "1" };
		this.names = new String[] { "首次开设基金账号", "已有基金账户" };
	}

	public OpenFlagOptions(KFSJJkh page, ShowQueryFailedTask unused) {
		this(page);
	}
}
