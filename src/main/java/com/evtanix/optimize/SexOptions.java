package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * Sex labels with matching int codes (field 3109), where index 0 maps to 0 and index 1 to 1.
 */
public class SexOptions {
	final KFSJJkh page;
	public String[] names;
	public int[] values;

	private SexOptions(KFSJJkh page) {
		this.page = page;
		this.names = new String[] { "男", "女" };
		this.values = new int[] { 0, 1 };
	}

	public SexOptions(KFSJJkh page, ShowQueryFailedTask unused) {
		this(page);
	}
}
